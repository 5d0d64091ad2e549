// Stand-in for the LINE SDK (served only by LINE's own repository): result codes of its calls.
package com.linecorp.linesdk;

public enum LineApiResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR }

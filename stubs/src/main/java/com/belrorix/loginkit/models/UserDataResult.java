// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): the reply of a user data query.
package com.belrorix.loginkit.models;

public class UserDataResult extends GraphQLResponse<UserData, UserDataError> {
}

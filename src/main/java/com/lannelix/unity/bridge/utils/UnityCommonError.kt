/*
 * Lists integer error codes for Unity connection failures: socket error, connection failed and not
 * connected.
 */
package com.lannelix.unity.bridge.utils

/**
 * unity 错误代码
 *
 */
interface UnityCommonError {
	companion object {
		/**
		 * socket错误
		 */
		const val SOCKET_ERROR: Int = 1001
		/**
		 * 连接失败
		 */
		const val CONNECTION_FAILED: Int = 100001
		/**
		 * 未链接
		 */
		const val CONNECTION_NOT: Int = 1003003
	}
}

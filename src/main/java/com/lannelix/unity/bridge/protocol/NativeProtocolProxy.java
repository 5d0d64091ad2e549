package com.lannelix.unity.bridge.protocol;

public class NativeProtocolProxy {

    /**
     * Lazily created in getInstance with double-checked locking; the field is not volatile, so
     * that pattern carries no publication guarantee here.
     */
    private static NativeProtocolProxy sInstance;
    private NativeProtocolProxyListener mProxyListener;
    private OnUnityCallbackListener onUnityCallbackListener;
    private ProtocolRunnable mProtocolRunnable;

    /**
     * 해당 class 선언은 Native 내부로 제한한다. Unity 와의 Native 통신 시에만 사용 할 수 있도록 한다.
     */
    private NativeProtocolProxy() {
    }

    /**
     * 인터페이스 형태로 구현되어 데이터를 해당 리스너로 전달 받아 Handler 에서 처리한다.
     */
    public final void setProxyListener(NativeProtocolProxyListener proxyListener) {
        this.mProxyListener = proxyListener;
    }

    public void setOnUnityCallbackListener(OnUnityCallbackListener onUnityCallbackListener) {
        this.onUnityCallbackListener = onUnityCallbackListener;
    }

    /**
     * Native Handle 처리를 위한 메소드
     */
    private void callNativeHandler(String message) {
        // Every message goes through the singleton's single ProtocolRunnable, so messages are
        // queued and delivered one at a time in arrival order.
        NativeProtocolProxy.getInstance().getProtocolRunnable().execute(message);
    }

    public static NativeProtocolProxy getInstance() {
        if (sInstance == null) {
            synchronized (NativeProtocolProxy.class) {
                if (sInstance == null) {
                    sInstance = new NativeProtocolProxy();
                }
            }
        }
        return sInstance;
    }

    private ProtocolRunnable getProtocolRunnable() {
        if (this.mProtocolRunnable == null) {
            // The listeners are captured once, at first use; calling either setter after the first
            // message does not reach the runnable.
            this.mProtocolRunnable = new ProtocolRunnable(this.mProxyListener, this.onUnityCallbackListener);
        }

        return mProtocolRunnable;
    }

}

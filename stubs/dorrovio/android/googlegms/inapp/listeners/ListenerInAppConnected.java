// Stand-in for the maker's in-app billing wrapper listener (billing is not rebuilt).
package dorrovio.android.googlegms.inapp.listeners;

public interface ListenerInAppConnected {
    void onDisconnected();
    void onInAppNotAvailable();
    void onConnected();
}

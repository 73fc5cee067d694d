// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Interfaces;

public interface SimpleTempCallback<T> {
    void onCall(T value);
}

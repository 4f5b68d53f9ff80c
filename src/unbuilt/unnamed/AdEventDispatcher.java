/*
 * Forwards ad events to whichever AdEventStreamHandler the companion currently holds through a
 * java.lang.ref.Reference. When any link in that chain is absent, the event is dropped silently.
 */
package unnamed;

import java.lang.ref.Reference;

@an1(
        d1 = {""},
        d2 = {"Lcom/example/flutter_gromore_new/event/AdEventHandler;", "", "()V", "sendEvent", "", "event", "Lcom/example/flutter_gromore_new/event/AdEvent;", "flutter_gromore_new_release"},
        k = 1,
        mv = {1, 9, 0},
        xi = 48
)
public final class AdEventDispatcher {
    // A single shared dispatcher; the class keeps no state of its own.
    @cs1
    public static final AdEventDispatcher INSTANCE = new AdEventDispatcher();

    // Three guards apply: a null event, no stored reference, or a referent already cleared
    // (Reference.get then returns null). In each case nothing is sent and no error is raised.
    public final void sendEvent(@ew1 AdEvent event) {
        if (event != null) {
            Reference reference = AdEventStreamHandler.Companion.getInstanceRef();
            if (reference != null) {
                AdEventStreamHandler handler = (AdEventStreamHandler) reference.get();
                if (handler != null) {
                    handler.sendEvent(event);
                }
            }
        }

    }
}

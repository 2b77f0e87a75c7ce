package unnamed;

import com.tuya.smart.statapi.StatService;

/** Hands an analytics event to the registered StatService. */
public class EventTracker {

    public static void track(String eventId) {
        StatService service = (StatService) ServiceManager.getInstance().findService(StatService.class.getName());
        if (service != null) {
            service.event(eventId);
        }
    }
}

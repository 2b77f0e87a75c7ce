package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.statapi.StatService;

/** Records analytics events to the log. */
public class StatServiceImpl extends StatService {

    @Override
    public void event(String eventId) {
        L.i("StatService", "event " + eventId);
    }
}

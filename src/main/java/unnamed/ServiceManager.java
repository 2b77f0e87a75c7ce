package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The process-wide service registry: each service is kept under the class name of its abstract type. */
public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();

    private final Map<String, Object> services = new HashMap<>();

    public static ServiceManager getInstance() {
        return instance;
    }

    public synchronized void register(String className, Object service) {
        services.put(className, service);
    }

    public synchronized Object findService(String className) {
        return services.get(className);
    }
}

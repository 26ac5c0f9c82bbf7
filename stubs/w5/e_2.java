// Stand-in for Firebase's component runtime (FirebaseApp's field d): an app's components by class.
package w5;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<Class<?>, Object> components = new HashMap<>();

    e_2(Context context) {
        components.put(j7.l.class, new j7.l(context));
    }

    public Object b(Class<?> type) {
        return components.get(type);
    }
}

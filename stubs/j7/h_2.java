// Stand-in for FirebaseRemoteConfigSettings (j7.h_2) and its Builder (b_2).
package j7;

public class h_2 {
    public final long a; // minimum fetch interval, seconds

    // The second argument is the shrunk SDK's unused access marker.
    public h_2(b_2 builder, Object unused) {
        a = builder.a;
    }

    public static class b_2 {
        public long a = com.google.firebase.remoteconfig.internal.a_2.i;
    }
}

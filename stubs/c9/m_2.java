// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (scrambled name); b_2 = its Builder, c = build
package c9;

public class m_2 {
    public static class b_2 {
        public m_2 c() {
            return new m_2();
        }
    }
}

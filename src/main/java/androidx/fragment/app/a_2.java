package androidx.fragment.app;

public final class a_2 {

    /**
     * Joins a name and a suffix, e.g. "nombre" and "16" give "nombre16".
     */
    public static String b(String name, String suffix) {
        return name + suffix;
    }
}

// Stand-in: Kotlin's Intrinsics under the name R8 gave it; each method hands on to
// kotlin.jvm.internal.Intrinsics.
package j.o.c;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void d(Object object, String expression) {
        Intrinsics.checkNotNullExpressionValue(object, expression);
    }

    public static void e(Object object, String parameter) {
        Intrinsics.checkNotNullParameter(object, parameter);
    }

    public static void f(Object object, String parameter) {
        Intrinsics.checkNotNullParameter(object, parameter);
    }
}

/*
 * Holds an n_2 target; invoke casts its argument to the type checker's c_2 and returns
 * n_2.X0(target, argument).
 */
package Y6;

class l_2 implements w6.l_2 {
    private final n_2 b;

    public l_2(n_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        result = n_2.X0(this.b, (kotlin.reflect.jvm.internal.impl.types.checker.c_2) obj);
        return result;
    }
}

/*
 * Holds a b_2 target; invoke casts its argument to b7.r_2 and returns b_2.h(target, argument).
 */
package Y6;

class a_2 implements w6.l_2 {
    private final b_2 b;

    public a_2(b_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        result = b_2.h(this.b, (b7.r_2) obj);
        return result;
    }
}

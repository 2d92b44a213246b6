/*
 * Holds an h7.e_2 target; invoke casts its argument to q7.k_2 and returns B_2.n0(target,
 * argument).
 */
package Y6;

class y_2 implements w6.l_2 {
    private final h7.e_2 b;

    public y_2(h7.e_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        result = B_2.n0(this.b, (q7.k_2) obj);
        return result;
    }
}

/*
 * Holds a j_2 target; its no-argument invoke returns j_2.i applied to that target.
 */
package Y6;

class g_2 implements w6.a_2 {
    private final j_2 b;

    public g_2(j_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke() {
        Object result;
        result = j_2.i(this.b);
        return result;
    }
}

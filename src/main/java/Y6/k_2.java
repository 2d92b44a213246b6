/*
 * Holds an n_2 target; its no-argument invoke returns n_2.W0 applied to that target.
 */
package Y6;

class k_2 implements w6.a_2 {
    private final n_2 b;

    public k_2(n_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke() {
        Object result;
        result = n_2.W0(this.b);
        return result;
    }
}

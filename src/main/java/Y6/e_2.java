/*
 * Holds an f_2 target; its no-argument invoke returns f_2.k applied to that target.
 */
package Y6;

class e_2 implements w6.a_2 {
    private final f_2 b;

    public e_2(f_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke() {
        Object result;
        result = f_2.k(this.b);
        return result;
    }
}

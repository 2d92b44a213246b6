/*
 * Holds an s_2 target; its no-argument invoke returns s_2.S0 applied to that target.
 */
package Y6;

class q_2 implements w6.a_2 {
    private final s_2 b;

    public q_2(s_2 target) {
        this.b = target;
    }

    @Override
    public Object invoke() {
        Object result;
        result = s_2.S0(this.b);
        return result;
    }
}

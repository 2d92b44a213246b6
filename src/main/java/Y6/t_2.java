/*
 * Holds an X6.k_2 value and a v_2 owner; its no-argument invoke returns v_2.o0(value, owner).
 */
package Y6;

class t_2 implements w6.a_2 {
    private final X6.k_2 b;
    private final v_2 c;

    public t_2(X6.k_2 value, v_2 owner) {
        this.b = value;
        this.c = owner;
    }

    @Override
    public Object invoke() {
        Object result;
        result = v_2.o0(this.b, this.c);
        return result;
    }
}

/*
 * Holds a v_2 owner and an X6.k_2 value; invoke casts its argument to v_2.a_2 and returns
 * v_2.i0(owner, value, argument).
 */
package Y6;

class u_2 implements w6.l_2 {
    private final X6.k_2 c;
    private final v_2 b;

    public u_2(v_2 owner, X6.k_2 value) {
        this.b = owner;
        this.c = value;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        result = v_2.i0(this.b, this.c, (v_2.a_2) obj);
        return result;
    }
}

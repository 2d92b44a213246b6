/*
 * Shared stateless function whose invoke casts its argument to b7.q_2 and returns B_2.m0 of it.
 */
package Y6;

class w_2 implements w6.l_2 {
    public static final w_2 b = new w_2();

    public w_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return B_2.m0((b7.q_2) obj);
    }
}

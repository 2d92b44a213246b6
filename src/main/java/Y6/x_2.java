/*
 * Shared stateless function whose invoke casts its argument to q7.k_2 and returns B_2.o0 of it.
 */
package Y6;

class x_2 implements w6.l_2 {
    public static final x_2 b = new x_2();

    public x_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return B_2.o0((q7.k_2) obj);
    }
}

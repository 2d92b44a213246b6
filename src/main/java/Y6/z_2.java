/*
 * Shared stateless instance whose a casts its argument to L6.b_2 and returns the Iterable from
 * B_2.q0.
 */
package Y6;

class z_2 implements H7.b_2.c_2 {
    public static final z_2 a = new z_2();

    public z_2() {
    }

    @Override
    public Iterable a(Object obj) {
        return B_2.q0((L6.b_2) obj);
    }
}

/*
 * Shared stateless function whose invoke casts its argument to P_2 and returns B_2.r0 of it.
 */
package Y6;

import x7.P_2;

class A_2 implements w6.l_2 {
    public static final A_2 b = new A_2();

    public A_2() {
    }

    @Override
    public Object invoke(Object obj) {
        return B_2.r0((P_2) obj);
    }
}

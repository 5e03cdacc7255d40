// Stand-in for the listener type of the outside SDK whose start is c.c.a.a.c.b.c_2; it has no
// members.
package e.a.a.a;

public interface d_2 {
}

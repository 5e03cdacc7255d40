// Stand-in for the emoji library's replacer type under the name that MainActivity.onCreate uses;
// no member of it is called.
package c.d.a;

public interface c_2 {
}

/*
 * Contract with one method that takes an h.a_2.a_3 callback and returns an h.a_2, and two methods
 * that each receive an h.a_2.
 */
package d;

public interface i_2 {
  h.a_2 f(h.a_2.a_3 callback);

  void g(h.a_2 value);

  void j(h.a_2 value);
}

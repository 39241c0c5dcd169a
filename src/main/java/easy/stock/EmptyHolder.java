/*
 * Declares a public final class with no fields, methods or constructors of its own.
 */
package easy.stock;

public final class EmptyHolder {
}

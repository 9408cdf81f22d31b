/*
 * Each kind carries the product type string that billing queries send.
 */
package billing

/** A kind of product, by the name that the billing library gives it. */
enum class ProductKind(val value: String) {
    INAPP("inapp"),
    SUBS("subs")
}

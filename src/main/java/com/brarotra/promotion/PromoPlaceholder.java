/*
 * Declares an empty final class with no fields or methods.
 */
package com.brarotra.promotion;

public final class PromoPlaceholder
{
}

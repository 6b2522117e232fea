/*
 * Declares an empty final class with no members or constants.
 */
package com.dalsafen.systemoptimizer;

public final class AppConstants {
}

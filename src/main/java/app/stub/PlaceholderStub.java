/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.stub;

class PlaceholderStub {}

package de.pellavo.util;

/**
 * This class extends the object class by an simple self defined data structure, which can be used to
 * handle two instances with another as belonging instances.
 */
public class Pair<T1, T2> implements Cloneable {

    private final static String BOTH_VALUES_NEEDED = "In order to create a pair object, both values must be specified!";

    /**
     * The first element of this pair instance
     */
    protected final T1 first;

    /**
     * The second element of this pair instance
     */
    protected final T2 second;

    /**
     * Creates a new {@link Pair} instance for two specified elements of a specific type.
     *
     * @param first  The first member of the pair object
     * @param second The second member of the pair object
     * @throws NullPointerException if any of the members is {@code null}
     */
    public Pair(T1 first, T2 second) {
        Util.requireNonNull(BOTH_VALUES_NEEDED, first, second);
        this.first = first;
        this.second = second;
    }

    /**
     * Creates a new {@link Pair} object from an existing one, by copying their reference values to new
     * fields. This means, that copying a pair object can only be as "deep" as the element values.
     *
     * @param original The source pair object from which the new pair object will be initialised.
     */
    public Pair(Pair<T1, T2> original) {
        // A null original ends in NullPointerException from the main constructor.
        this((original != null) ? original.first : null, (original != null) ? original.second : null);
    }

    /**
     * Returns the first element of this {@link Pair} instance
     *
     * @return the first element
     */
    public final T1 getFirst() {
        return first;
    }

    /**
     * Returns the second element of this {@link Pair} instance
     *
     * @return the second element
     */
    public T2 getSecond() {
        return second;
    }

    @Override
    public Pair<T1, T2> clone() throws CloneNotSupportedException {
        // Shallow: the new pair refers to the same element objects.
        return new Pair<>(this);
    }



    @Override
    public boolean equals(Object anObject) {
        if (anObject == null) {
            return false;
        }
        try {
            // The type arguments are erased, so this cast fails only for objects that are not a
            // Pair, which then yield false.
            Pair<T1, T2> anotherPair = (Pair<T1, T2>) anObject;
			// No null check is needed here, since the constructor rejects null elements. Only the
			// elements are compared, not the concrete class, so a StringPair can equal a Pair
			// holding the same strings.
			if (anotherPair.getFirst().equals(first) && anotherPair.getSecond().equals(second)) {
				return true;
			} else {
				return false;
			}
        } catch (ClassCastException castEx) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the elements, as equals compares them, so equal pairs hash alike.
        return 31 * first.hashCode() + second.hashCode();
    }

    /**
     * An implementation of the generic {@link Pair} class for string pair implementations.
     */
    public final static class StringPair extends Pair<String, String> {

        public StringPair(String firstString, String secondString) {
            super(firstString, secondString);
        }

    }

}

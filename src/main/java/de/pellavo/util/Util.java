package de.pellavo.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * This class implements a utility class for general purpose operation implementations, which can be used
 * independent from the actual environment. Environment specific additional methods are offered by subclasses
 * of {@link Util}.
 */
public class Util {

	/**
	 * The default random generator
	 */
	public static final Random RANDOM_GENERATOR = new Random();

	/**
	 * Checks whether the specified elements are all not {@code null}. If the array or any element is a null
	 * reference, a {@link NullPointerException} will occur, its detailed message will be set to {@code excMessage}.
	 *
	 * @param excMessage     The detailed message to be set to the occurring {@link NullPointerException}
	 * @param testedElements The elements that shall be checked whether they are not a null reference
	 * @throws {@link NullPointerException} If any of the elements specified by {@code testedElements} is {@code null}
	 */
	public static void requireNonNull(String excMessage, Object... testedElements) throws NullPointerException, IllegalArgumentException {
		// Catches an explicit null passed as the whole array. With no elements at all, the check
		// passes.
		if (testedElements == null) {
			throw new NullPointerException(excMessage);
		}
		for (int i = 0; i < testedElements.length; i++) {
			if (testedElements[i] == null) {
				throw new NullPointerException(excMessage);
			}
		}
	}

	/**
	 * Creates an array containing the specified elements. An array can also be directly specified as elements.
	 *
	 * @param <T>      The type of the underlying array, its components should belong to.
	 * @param elements The elements that should form an array of the specified type {@link T}
	 * @return An array comprised of all elements specified by {@code elements}
	 */
	public static <T> T[] createArray(T... elements) {
		// Returns the varargs array itself, so a passed array comes back as the same array, not a
		// copy.
		return elements;
	}

	/**
	 * Creates a copy of {@code destination} and fills it with the elements of the specified list, by index.
	 * Indices without a corresponding list element are set to {@code null}; list elements beyond the array's
	 * length are ignored.
	 *
	 * @param elements    The elements that shall be added to the newly created array
	 * @param destination The array whose copy will be filled. Its length determines the length of the result.
	 * @return a copy of {@code destination}, with field elements taken from {@code elements}.
	 * @throws {@link NullPointerException} In case that either no list, or no destination array
	 *                                     has been specified.
	 */
	public static <T, E extends T> T[] toArray(List<E> elements, T[] destination) {
		requireNonNull("Cannot create array copy witout element data and destination array", elements, destination);
		// Works on a copy, so the caller's array is unchanged and the result keeps its runtime
		// component type. With length 3 and list [a], the result is [a, null, null].
		destination = destination.clone();
		for (int i = 0; i < destination.length; i++) {
			try {
				destination[i] = elements.get(i);
			} catch (IndexOutOfBoundsException indexEx) {
				destination[i] = null;
			}
		}
		return destination;
	}

	/**
	 * Generates an array containing the contents of {@code source} as content and returns it.
	 *
	 * @param <E>        The type of elements the generated array is comprised of.
	 * @param arrayClass The representation of the class, the array to be created shall encapsulate.
	 * @param source     The source collection from whose contents the new array shall be initialised
	 * @return The initialised array.
	 * @throws {@link NullPointerException} In case that no array class or no source collection has been
	 *                                     specified.
	 */
	public static <E> E[] toArray(Class<E> arrayClass, Collection<? extends E> source) {
		requireNonNull("Cannot create array from source collection without further information!",
				arrayClass, source);
		// Array.newInstance gives an array whose runtime component type is arrayClass, so the cast
		// to E[] below holds at runtime.
		Object[] array = (Object[]) Array.newInstance(arrayClass, source.size());
		int index = 0;
		for (E e : source) {
			try {
				array[index] = e;
				index++;
			} catch (ArrayIndexOutOfBoundsException indexEx) {
				// Reached only if the collection yields more elements than size() reported when
				// the array was created.
				throw new InternalError("Error occurred: unexpected array length", indexEx);
			}
		}
		return (E[]) array;
	}

	/**
	 * Removes every section sign ('§') and the character following it from the specified message. A
	 * {@code null} message is treated as an empty string.
	 */
	public static String removeColourCodes(String message) {
		if (message == null) {
			message = "";
		}

		ArrayList<Character> chars = new ArrayList<>();

		for (int i = 0; i < message.length(); i++) {
			char current = message.charAt(i);
			if (current != '\u00a7') {
				try {
					// At index 0 charAt(-1) throws and the character is kept. Any character after
					// a section sign is dropped, valid code or not: "§aHi" gives "Hi", "§§a" gives
					// "".
					if (message.charAt(i - 1) != '\u00a7') {
						chars.add(current);
					}
				} catch (IndexOutOfBoundsException boundsEx) {
					chars.add(current);
				}
			}
		}

		char[] charArray = new char[chars.size()];

		for (int i = 0; i < chars.size(); i++) {
			charArray[i] = chars.get(i);
		}

		return new String(charArray);

	}

	/**
	 * Calculates the number of non-null values contained within the specified array. This is done by simply
	 * checking each index of the array for a {@code null} value.
	 *
	 * @param arr The array within which the number of non-null inheriting indices shall be calculated.
	 * @return The number of non-{@code null} values within the specified array
	 * @throws {@link NullPointerException} In case that {@code arr} is a {@code null} reference -
	 *                                     the array for which the calculation shall be performed does therefore not exist.
	 */
	public static int countObjects(Object[] arr) {
		if (arr == null) {
			throw new NullPointerException("Cannot count objects in nonexistent array!");
		}
		int counter = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] != null) {
				counter++;
			}
		}
		return counter;
	}

	/**
	 * Determines the first index of the specified array that holds {@code null}. This is done by
	 * sequentially searching the particular array, from the lowest to the highest index.
	 *
	 * @param arr The array within which the index shall be calculated
	 * @return The first {@code null} index within the array in case that there is at least one, otherwise
	 * {@code null}.
	 */
	public static Integer nextIndex(Object[] arr) {
		// A null array throws NullPointerException. The result is null when the array has no null
		// slot.
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == null) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Converts the specified collection into a list of arrays, containing {@code elementsPerSubArray} many
	 * elements until {@code src} has no elements anymore. The last array may be filled only partially.
	 *
	 * @param <E>                 The type of element {@code src} is comprised of
	 * @param elementClass        The type of elements that will be stored within the sublist arrays to be created;
	 *                            needed in order to create the arrays.
	 * @param src                 The source collection that shall be used as content (cannot be {@code null})
	 * @param elementsPerSubArray The number of elements that shall be contained in each subcomponent
	 *                            array. Values below {@code 1} are replaced by {@code 1}.
	 * @return A list of all subcomponent arrays
	 * @throws {@link NullPointerException} In case that any of the required source information has
	 *                                     not been specified.
	 * @see {@link List}
	 */
	public static <E> List<E[]> splitCollection(Class<E> elementClass, Collection<? extends E>
			src,
				int elementsPerSubArray) {
		requireNonNull("Error whilst trying to split collection: information is incomplete", elementClass, src);
		// Values of 0 or below become 1.
		if (elementsPerSubArray <= 0) {
			elementsPerSubArray = 1;
		}
		// Sets capacity only. Each array is added when its first element arrives, so an empty
		// collection gives an empty list.
		List<E[]> destination = new ArrayList<>(divideAndRoundUp(src.size(), elementsPerSubArray));
		Iterator<? extends E> elementIterator = src.iterator();
		E[] currentArray = null;
		int i = 0;
		while (elementIterator.hasNext()) {
			if ((currentArray == null) || (i >= currentArray.length)) {
				// Every array has the full length: 5 elements at 2 per array give 3 arrays, the
				// last being [e5, null].
				currentArray = (E[]) Array.newInstance(elementClass, elementsPerSubArray);
				destination.add(currentArray);
				i = 0;
			}
			currentArray[i] = elementIterator.next();
			i++;
		}
		return destination;
	}

	/**
	 * Calculates the result of the division of two int valued numbers and rounds it up in case of a remainder.
	 *
	 * @param toDivide The number to be divided
	 * @param n        The divisor of the division operation
	 * @return The result of the arithmetical division of the two integers
	 */
	public static int divideAndRoundUp(int toDivide, int n) {
		// n must not be 0, which throws ArithmeticException. 7 and 3 give 3; 6 and 3 give 2. A
		// negative toDivide has a non-positive remainder and is divided with truncation toward
		// zero, so -7 and 3 give -2.
		int modulo = toDivide % n;
		return (modulo > 0) ? (((toDivide - modulo) / n) + 1) : (toDivide / n);
	}

	/**
	 * Transforms the specified set of {@code T} object to a list of {@code T} elements. If {@code elements}
	 * is {@code null}, the list will be empty.
	 *
	 * @param <T>      The type of the elements
	 * @param elements The set of elements to be added to the newly created list
	 * @return The generated list. This will always be an instance of object {@link ArrayList}
	 */
	public static <T> List<T> asList(T... elements) {
		List<T> list = new ArrayList<>();
		if (elements != null) {
			// Copies into a new ArrayList, so the result can grow and is independent of the passed
			// array.
			list.addAll(Arrays.asList(elements));
		}
		return list;
	}

	/**
	 * Builds a new String comprised of the substrings stored within the array referenced by {@code arr}.
	 *
	 * @param arr        The array of the substrings.
	 * @param firstIndex The first index of the {@code arr}'s subarray to be part of the String
	 * @param lastIndex  The last index of the {@code arr}'s subarray to be part of the String
	 * @param delimiter  The delimiter character to be inserted between two substrings
	 * @return a {@link String}, comprised of all non-{@code null}, non-empty objects contained within the array
	 * specified by {@code arr}, from the index specified through {@code firstIndex} to the index specified through
	 * {@code lastIndex}. {@code null} and empty elements are ignored.
	 */
	public static String buildStringFromArray(String[] arr, int firstIndex, int lastIndex, char delimiter) {
		return buildStringFromArray(arr, firstIndex, lastIndex, String.valueOf(delimiter));
	}

	/**
	 * adoption of {@link Util#buildStringFromArray(java.lang.String[], int, int, char)}, for String
	 * delimiters.
	 */
	public static String buildStringFromArray(String[] arr, int firstIndex, int lastIndex, String delimiter) {
		String toReturn = "";
		if (arr != null) {
			// Out-of-range bounds are clamped to the array. If lastIndex ends below firstIndex,
			// the result is empty.
			if (firstIndex < 0) {
				firstIndex = 0;
			}
			if (lastIndex >= arr.length) {
				lastIndex = arr.length - 1;
			}
			for (int i = firstIndex; i <= lastIndex; i++) {
				// Empty and null elements are skipped, so no delimiter is doubled: ["a", "", "b",
				// null] with ',' gives "a,b".
				if ((arr[i] != null) && !"".equals(arr[i])) {
					if ("".equals(toReturn)) {
						toReturn = arr[i];
					} else {
						toReturn += (delimiter + arr[i]);
					}
				}
			}
			return toReturn;
		} else {
			return toReturn;
		}
	}

	/**
	 * transforms the specified {@link List} instance containing instances of {@link String} into a one-line
	 * {@link String}, with the elements separated by {@code delimiter}.
	 *
	 * @param source    The strings to be joined
	 * @param delimiter The delimiter character
	 * @return The joined string, or an empty string if {@code source} is {@code null}
	 */
	public static String buildString(List<String> source, char delimiter) {
		if (source != null) {
			int size = source.size();
			// An empty list gives lastIndex -1 and so an empty string.
			return buildStringFromArray(source.toArray(new String[size]), 0, size - 1, delimiter);
		} else {
			return "";
		}
	}

	/**
	 * Modifies the input {@link String} typed by {@code toTransform} in order to format it in accordance
	 * to german upper case writing. This means that, the {@link String} "VIELEN DANK FÜR ALLES!" gets
	 * "Vielen dank für alles!"
	 *
	 * @param toTransform The string to be converted
	 * @return The converted {@link String} instance, or an empty string if {@code toTransform} is {@code null}.
	 */
	public static String toCaseOfGermanNoun(String toTransform) {
		String transformed = "";
		if (toTransform != null) {
			int length = toTransform.length();
			if (length > 0) {
				transformed = String.valueOf(Character.toUpperCase(toTransform.charAt(0)));
				if (length > 1) {
					// toLowerCase() uses the default locale. "VIELEN DANK" gives "Vielen dank".
					transformed += toTransform.substring(1, length).toLowerCase();
				}
			}
		}
		return transformed;
	}

	/**
	 * Appends the specified lines to the specified log file. If the specified file does not exist, the file
	 * will be created.
	 *
	 * @param destinationFile The destination file to which {@code lines} shall be written
	 * @param lines           The lines that shall be logged to {@code destinationFile}
	 * @throws {@link NullPointerException} In case that the destination file or the lines to be logged have
	 *                                     not been specified.
	 * @throws {@link InternalError}        In case that the file cannot be created or an error happens while
	 *                                     trying to write to the file.
	 */
	public static void logToFile(File destinationFile, String... lines) {
		requireNonNull("Cannot log message to file: missing information!", destinationFile, lines);
		try {
			// Only the file is created. Its parent folder must exist, otherwise an IOException
			// leads to the InternalError below.
			if (!destinationFile.exists()) {
				destinationFile.createNewFile();
			}
			// Opened in append mode, so existing content is kept.
			PrintWriter logger = new PrintWriter(new FileWriter(destinationFile, true));
			for (String currentLine : lines) {
				logger.println(currentLine);
			}
			logger.flush();
			logger.close();
		} catch (IOException ioEx) {
			// The IOException is wrapped in InternalError, an Error, which handlers catching
			// Exception do not see.
			throw new InternalError("Error occurred whilst trying to log data to file " + destinationFile.getAbsolutePath() + " !", ioEx);
		}
	}

	/**
	 * Executes an iteration of all instances provided by an iterator object and adds them to a new list. If
	 * {@code source} is a {@code null} reference, the created and returned list will be empty.
	 *
	 * @param <E>    The type of the elements
	 * @param source The source {@link Iterator} object from which elements shall be loaded and added to the list object
	 * @return a {@link List} instance containing the iterated elements
	 */
	public static <E> List<E> createList(Iterator<E> source) {
		List<E> created = new LinkedList<>();
		if (source != null) {
			// Consumes the iterator, which is exhausted afterwards.
			while (source.hasNext()) {
				created.add(source.next());
			}
			return created;
		} else {
			return created;
		}
	}

	/**
	 * Generates a new instance of a {@link Timestamp} object for the current time.
	 *
	 * @return The newly created {@link Timestamp} object that is returned by this method.
	 */
	public static Timestamp newTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Adds all elements of each of the specified {@link Collection} objects to a new {@link List}, in order.
	 *
	 * @param <E>               the class of instance the elements of the result inherit from
	 * @param sourceCollections the {@link Collection} instances, containing the elements
	 * @return a {@link List} instance containing the elements of all {@code sourceCollections}, or an empty
	 * {@link List} instance if {@code sourceCollections} is {@code null}.
	 */
	public static <E> List<E> concatenate(Collection<? extends E>... sourceCollections) {
		List<E> concatenated = new LinkedList<>();
		if (sourceCollections != null) {
			for (Collection<? extends E> current : sourceCollections) {
				// Every element of every collection is added in order, duplicates included: [a, b]
				// and [b, c] give [a, b, b, c]. A null collection in the array throws
				// NullPointerException.
				concatenated.addAll(current);
			}
			return concatenated;
		} else {
			return concatenated;
		}
	}
}

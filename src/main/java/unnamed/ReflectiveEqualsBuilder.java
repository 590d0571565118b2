package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.EqualsExclude;

/**
 * <p>Assists in implementing {@link Object#equals(Object)} methods, either by
 * appending field by field comparisons or by comparing the fields of two
 * instances through reflection.</p>
 *
 * <ul>
 *   <li>Registry - This class maintains a per-thread registry of object pairs
 * that are being compared. A pair that is met again while it is being compared
 * is not compared a second time. This removes the possibility of stack overflows
 * when comparing recursive data structures.</li>
 *
 *   <li>Transients - transient fields are excluded from reflective
 * comparisons unless {@code testTransients} is set.</li>
 *
 *   <li>Static fields, fields whose name contains {@code $}, fields listed in
 * {@code excludeFields} and fields annotated with {@link EqualsExclude} are
 * always excluded.</li>
 * </ul>
 *
 * <p>Classes listed in {@code equalsClasses} (by default {@link String}) are
 * compared using their regular equals(Object) method.</p>
 */
public class ReflectiveEqualsBuilder implements Builder
{
    /**
     * <p>
     * The registry of object pairs used by the reflection methods to
     * detect cyclical object references and avoid infinite loops.</p>
     */
    public static final ThreadLocal visitedPairs = new ThreadLocal();

    /**
     * Starts true. Every append returns early once this is false, so one mismatch is final unless
     * setEqual(true) is called.
     */
    public boolean equal = true;
    public boolean testTransients = false;
    /**
     * When set, appendObject hands objects that are not simple types to reflectionAppend instead
     * of their own equals.
     */
    public boolean testRecursive = false;
    /**
     * The superclass walk in reflectionAppend compares this class's fields and then stops. When
     * null, or when it is not in the hierarchy, the walk goes up to Object.
     */
    public Class reflectUpToClass = null;
    public String[] excludeFields = null;
    /**
     * Matched against the exact runtime class of either side, so a subclass of a listed class is
     * not matched. When null, every non-array object goes through field reflection.
     */
    public List equalsClasses;

    /**
     * <p>Constructs a builder that starts off assuming that equals is {@code true}.</p>
     **/
    public ReflectiveEqualsBuilder()
    {
        this.equalsClasses = new ArrayList();
        // String is listed by default so strings compare by equals rather than by their internal
        // fields.
        this.equalsClasses.add(String.class);
    }

    /**
     * The per-thread set is created on first use. Each call to appendFields registers its pair and
     * unregisters it in a finally block.
     */
    public static void register( Object lhs, Object rhs )
    {
        Set registry = getRegistry();
        if( registry == null )
        {
            registry = new HashSet();
            visitedPairs.set( registry );
        }
        registry.add( pairOf( lhs, rhs ) );
    }

    public static void unregister( Object lhs, Object rhs )
    {
        Set registry = getRegistry();
        if( registry != null )
        {
            registry.remove( pairOf( lhs, rhs ) );
            if( registry.isEmpty() )
            {
                // The thread-local is dropped once the set is empty, so an idle thread holds no
                // set. The next register call creates a fresh one.
                visitedPairs.remove();
            }
        }
    }

    public static AbstractMapEntry pairOf( Object lhs, Object rhs )
    {
        return AbstractMapEntry.of( new IdentityWrapper( lhs ), new IdentityWrapper( rhs ) );
    }

    /**
     * <p>
     * Returns the registry of object pairs being traversed by the reflection
     * methods in the current thread.
     * </p>
     *
     * @return Set the registry of objects being traversed
     */
    public static Set getRegistry()
    {
        return (Set)visitedPairs.get();
    }

    /**
     * <p>
     * Returns {@code true} if the registry contains the given object pair.
     * Used by the reflection methods to avoid infinite loops.
     * Objects might be swapped therefore a check is needed if the object pair
     * is registered in given or swapped order.
     * </p>
     *
     * @param lhs the {@code this} object to lookup in registry
     * @param rhs the other object to lookup on registry
     * @return boolean {@code true} if the registry contains the given object.
     */
    public static boolean isRegistered( Object lhs, Object rhs )
    {
        // With no registry on this thread, nothing is registered and the result is false.
        Set registry = getRegistry();
        AbstractMapEntry pair = pairOf( lhs, rhs );
        // Comparing b with a while a is being compared with b is the same comparison, so both
        // orders are looked up.
        AbstractMapEntry swappedPair = AbstractMapEntry.of( pair.getValue(), pair.getKey() );

        return registry != null && (registry.contains( pair ) || registry.contains( swappedPair ));
    }

    /**
     * <p>Sets the {@code isEqual} flag.</p>
     *
     * @param isEqual The new value.
     */
    public void setEqual( boolean isEqual )
    {
        this.equal = isEqual;
    }

    /**
     * <p>
     * Test if two {@code byte}s are equal.
     * </p>
     *
     * @param lhs the left hand {@code byte}
     * @param rhs the right hand {@code byte}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendByte( byte lhs,
                                               byte rhs )
    {
        // Every append method short-circuits like this, so comparisons after a mismatch never run
        // and can never set the flag back to true.
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }


    /**
     * <p>
     * Test if two {@code char}s are equal.
     * </p>
     *
     * @param lhs the left hand {@code char}
     * @param rhs the right hand {@code char}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendChar( char lhs,
                                               char rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }

    /**
     * <p>
     * Test if two {@code double}s are equal by testing that the
     * pattern of bits returned by doubleToLongBits are equal.
     * </p>
     *
     * <p>
     * This handles NaNs, Infinities, and {@code -0.0}.
     * </p>
     *
     * @param lhs the left hand {@code double}
     * @param rhs the right hand {@code double}
     * @return EqualsBuilder - used to chain calls.
     * @see Double#doubleToLongBits(double)
     */
    public ReflectiveEqualsBuilder appendDouble( double lhs,
                                                 double rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        // Comparing the bit patterns makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike
        // ==. For example, 0.0 gives bits 0 and -0.0 gives 0x8000000000000000, so the two are
        // unequal.
        return appendLong( Double.doubleToLongBits( lhs ), Double.doubleToLongBits( rhs ) );
    }

    /**
     * <p>
     * Test if two {@code float}s are equal by testing that the
     * pattern of bits returned by floatToIntBits are equal.
     * </p>
     *
     * <p>
     * This handles NaNs, Infinities, and {@code -0.0}.
     * </p>
     *
     * @param lhs the left hand {@code float}
     * @param rhs the right hand {@code float}
     * @return EqualsBuilder - used to chain calls.
     * @see Float#floatToIntBits(float)
     */
    public ReflectiveEqualsBuilder appendFloat( float lhs,
                                                float rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        // Same rule as appendDouble, using int bits: NaN equals NaN and 0.0f differs from -0.0f.
        return appendInt( Float.floatToIntBits( lhs ), Float.floatToIntBits( rhs ) );
    }

    /**
     * <p>
     * Test if two {@code int}s are equal.
     * </p>
     *
     * @param lhs the left hand {@code int}
     * @param rhs the right hand {@code int}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendInt( int lhs,
                                              int rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }

    /**
     * <p>
     * Test if two {@code long}s are equal.
     * </p>
     *
     * @param lhs the left hand {@code long}
     * @param rhs the right hand {@code long}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendLong( long lhs,
                                               long rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }


    /**
     * <p>Test if two {@code Object}s are equal using their
     * {@code equals} method.</p>
     *
     * <p>Arrays are compared element by element through
     * {@link #appendArray(Object, Object)}. If {@code testRecursive} is set,
     * objects that are not simple types are compared through
     * {@link #reflectionAppend(Object, Object)}.</p>
     *
     * @param lhs the left hand object
     * @param rhs the right hand object
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendObject( Object lhs,
                                                 Object rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        // Also covers both sides being null, which counts as equal.
        if( lhs == rhs )
        {
            return this;
        }
        // Exactly one side is null at this point.
        if( lhs == null || rhs == null )
        {
            this.setEqual( false );
            return this;
        }
        Class<?> lhsClass = lhs.getClass();
        // Only the left class is checked here. appendArray fails the comparison if the right side
        // is of any other class.
        if( lhsClass.isArray() )
        {
            appendArray( lhs, rhs );
        }
        else if( testRecursive && !ClassUtils.isPrimitiveOrWrapper( lhsClass ) )
        {
            reflectionAppend( lhs, rhs );
        }
        else
        {
            // The left side's equals decides, so an asymmetric equals on lhs is used as it stands.
            this.equal = lhs.equals( rhs );
        }
        return this;
    }

    /**
     * <p>
     * Test if two {@code short}s are equal.
     * </p>
     *
     * @param lhs the left hand {@code short}
     * @param rhs the right hand {@code short}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendShort( short lhs,
                                                short rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }
    /**
     * <p>Test if two {@code boolean}s are equal.</p>
     *
     * @param lhs the left hand {@code boolean}
     * @param rhs the right hand {@code boolean}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendBoolean( boolean lhs,
                                                  boolean rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        this.equal = lhs == rhs;
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code byte[]}s.</p>
     *
     * @param lhs the left hand {@code byte[]}
     * @param rhs the right hand {@code byte[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendByteArray( byte[] lhs, byte[] rhs )
    {
        // The array methods all share these rules. The same reference, including both null, is
        // equal. One null side or a length mismatch fails before any element is read.
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        // The loop stops at the first unequal element.
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendByte( lhs[i], rhs[i] );
        }
        return this;
    }
    /**
     * <p>Performs a deep comparison of two {@code char[]}s.</p>
     *
     * @param lhs the left hand {@code char[]}
     * @param rhs the right hand {@code char[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendCharArray( char[] lhs, char[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendChar( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code double[]}s.</p>
     *
     * @param lhs the left hand {@code double[]}
     * @param rhs the right hand {@code double[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendDoubleArray( double[] lhs, double[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendDouble( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code float[]}s.</p>
     *
     * @param lhs the left hand {@code float[]}
     * @param rhs the right hand {@code float[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendFloatArray( float[] lhs, float[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendFloat( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code int[]}s.</p>
     *
     * @param lhs the left hand {@code int[]}
     * @param rhs the right hand {@code int[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendIntArray( int[] lhs, int[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendInt( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code long[]}s.</p>
     *
     * @param lhs the left hand {@code long[]}
     * @param rhs the right hand {@code long[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendLongArray( long[] lhs, long[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendLong( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>Performs a deep comparison of two {@code Object[]}s.</p>
     *
     * <p>This also will be called for the top level of multi-dimensional,
     * ragged, and multi-typed arrays.</p>
     *
     * @param lhs the left hand {@code Object[]}
     * @param rhs the right hand {@code Object[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendObjectArray( Object[] lhs, Object[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            // Elements go through appendObject, so nested arrays are compared deeply, and so are
            // nested objects when testRecursive is set.
            appendObject( lhs[i], rhs[i] );
        }
        return this;
    }
    /**
     * <p>Performs a deep comparison of two {@code short[]}s.</p>
     *
     * @param lhs the left hand {@code short[]}
     * @param rhs the right hand {@code short[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendShortArray( short[] lhs, short[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendShort( lhs[i], rhs[i] );
        }
        return this;
    }
    /**
     * <p>Performs a deep comparison of two {@code boolean[]}s.</p>
     *
     * @param lhs the left hand {@code boolean[]}
     * @param rhs the right hand {@code boolean[]}
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder appendBooleanArray( boolean[] lhs, boolean[] rhs )
    {
        if( !this.equal || lhs == rhs )
        {
            return this;
        }
        if( (lhs == null) || (rhs == null) )
        {
            this.setEqual( false );
            return this;
        }
        if( lhs.length != rhs.length )
        {
            this.setEqual( false );
            return this;
        }
        for( int i = 0; i < lhs.length && this.equal; ++i )
        {
            appendBoolean( lhs[i], rhs[i] );
        }
        return this;
    }

    /**
     * <p>
     * Appends the deep comparison of two arrays to this
     * {@code isEquals()}. Arrays of different classes are not equal.
     * </p>
     *
     * <p>
     * This will also be called for the top level of multi-dimensional,
     * ragged, and multi-typed arrays.
     * </p>
     *
     * @param lhs the left hand array
     * @param rhs the right hand array
     */
    public final void appendArray( Object lhs, Object rhs )
    {
        // Ensure both are arrays of same type
        if( lhs.getClass() != rhs.getClass() )
        {
            this.setEqual( false );
        }
        else if( lhs instanceof long[] )
        {
            appendLongArray( (long[])lhs, (long[])rhs );
        }
        else if( lhs instanceof int[] )
        {
            appendIntArray( (int[])lhs, (int[])rhs );
        }
        else if( lhs instanceof short[] )
        {
            appendShortArray( (short[])lhs, (short[])rhs );
        }
        else if( lhs instanceof char[] )
        {
            appendCharArray( (char[])lhs, (char[])rhs );
        }
        else if( lhs instanceof byte[] )
        {
            appendByteArray( (byte[])lhs, (byte[])rhs );
        }
        else if( lhs instanceof double[] )
        {
            appendDoubleArray( (double[])lhs, (double[])rhs );
        }
        else if( lhs instanceof float[] )
        {
            appendFloatArray( (float[])lhs, (float[])rhs );
        }
        else if( lhs instanceof boolean[] )
        {
            appendBooleanArray( (boolean[])lhs, (boolean[])rhs );
        }
        else
        {
            // Not an array of primitives
            appendObjectArray( (Object[])lhs, (Object[])rhs );
        }
    }

    /**
     * <p>Applies a boolean to the {@code isEquals()} flag.</p>
     *
     * <P>This allows you to chain state across tests.</P>
     *
     * @param isEqual new boolean value
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder updateEqual( boolean isEqual )
    {
        // Unlike setEqual, this can only lower the flag, never raise it.
        if( !this.equal )
        {
            return this;
        }
        this.equal = isEqual;
        return this;
    }


    /**
     * <p>Return the status of the fields that have been compared.</p>
     *
     * @return {@code true} if all of the fields that have been checked
     *         are equal, {@code false} otherwise.
     */
    public boolean isEqual()
    {
        return this.equal;
    }

    /**
     * <p>Performs a deep comparison of two {@code Object}s using reflection.</p>
     *
     * <p>It uses {@code AccessibleObject.setAccessible} to gain access to private
     * fields.</p>
     *
     * <p>Objects of unrelated classes are not equal. Arrays are compared through
     * {@link #appendObject(Object, Object)}, and objects of a class listed in
     * {@code equalsClasses} through their {@code equals} method. Otherwise the
     * fields of the more specific class and of its superclasses, up to
     * {@code reflectUpToClass}, are compared.</p>
     *
     * @param lhs  {@code this} object
     * @param rhs  the other object
     * @return EqualsBuilder - used to chain calls.
     */
    public ReflectiveEqualsBuilder reflectionAppend( Object lhs, Object rhs )
    {
        if( !this.equal )
        {
            return this;
        }
        if( lhs == rhs )
        {
            return this;
        }
        if( lhs == null || rhs == null )
        {
            this.equal = false;
            return this;
        }
        Class lhsClass = lhs.getClass();
        Class rhsClass = rhs.getClass();
        Class testClass;
        // When one class is a strict subclass of the other, the subclass becomes testClass. Its
        // declared fields cannot be read from the base-class object, so Field.get throws
        // IllegalArgumentException and the catch below marks them unequal. A subclass that
        // declares no compared fields can still equal its base.
        if( lhsClass.isInstance( rhs ) )
        {
            testClass = lhsClass;
            if( !rhsClass.isInstance( lhs ) )
            {
                // rhsClass is a subclass of lhsClass
                testClass = rhsClass;
            }
        }
        else if( rhsClass.isInstance( lhs ) )
        {
            testClass = rhsClass;
            if( !lhsClass.isInstance( rhs ) )
            {
                // lhsClass is a subclass of rhsClass
                testClass = lhsClass;
            }
        }
        else
        {
            // The two classes are not related.
            this.equal = false;
            return this;
        }
        try
        {
            if( testClass.isArray() )
            {
                appendObject( lhs, rhs );
            }
            else
            {
            	// Checked against both actual classes, not testClass.
            	if (equalsClasses != null
        				&& ( equalsClasses.contains( lhsClass )
        						|| equalsClasses.contains( rhsClass ) ) )
        		{
                    this.equal = lhs.equals( rhs );
	                return this;
        		}
                // Not an array. Appending using reflection.
                appendFields( lhs, rhs, testClass );
                // Walk up superclass hierarchy
                while( true )
                {
                    // Fields of testClass are compared first, then those of each superclass. The
                    // loop ends after Object, or right after the fields of reflectUpToClass.
                    if( testClass.getSuperclass() == null )
                    {
                        break;
                    }
                    final Class superclass = testClass.getSuperclass();
                    if( reflectUpToClass == testClass )
                    {
                        break;
                    }
                    testClass = superclass;
                    appendFields( lhs, rhs, testClass );
                }
            }
        }
        catch( final IllegalArgumentException ex )
        {
            // A field could not be read from one of the objects, so they are not equal.
            this.equal = false;
            return this;
        }
        return this;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.lang3.builder.Builder#build()
     */
    public Boolean build()
    {
        return Boolean.valueOf( this.isEqual() );
    }

    /**
     * <p>Compares the fields that {@code clazz} declares, skipping pairs that are
     * already being compared on this thread.</p>
     */
    public final void appendFields( final Object lhs,
                                    final Object rhs,
                                    final Class clazz )
    {
        // The pair is already being compared further up this thread's stack. Returning without
        // touching the flag makes a reference cycle count as equal at this point instead of
        // recursing forever.
        if( isRegistered( lhs, rhs ) )
        {
            return;
        }
        try
        {
            // Registered inside try, so the finally block always removes the pair, even when a
            // field comparison throws.
            register( lhs, rhs );
            Field[] fields = clazz.getDeclaredFields();
            AccessibleObject.setAccessible( fields, true );
            // Stops at the first unequal field.
            for( int i = 0; i < fields.length && this.equal; i++ )
            {
                final Field f = fields[i];
                // The '$' test skips synthetic names, such as an inner class's reference to its
                // enclosing instance.
                if( !ArrayUtils.contains( this.excludeFields, f.getName() )
                    && !f.getName().contains( "$" )
                    && (this.testTransients || !Modifier.isTransient( f.getModifiers() ))
                    && !Modifier.isStatic( f.getModifiers() )
                    && !f.isAnnotationPresent( EqualsExclude.class ) )
                {
                    try
                    {
                        // Primitive field values come back boxed, so they are compared through
                        // appendObject like any other object.
                        appendObject( f.get( lhs ), f.get( rhs ) );
                    }
                    catch( final IllegalAccessException e )
                    {
                        // setAccessible was called on every field above, so a denied read is not
                        // expected. It is turned into an Error rather than a result.
                        throw new InternalError( "Unexpected IllegalAccessException" );
                    }
                }
            }
        }
        finally
        {
            unregister( lhs, rhs );
        }
    }
}

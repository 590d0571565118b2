package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * A default implementation of an object initialiser that uses a {@link Constructor} as a factory for
 * an object. Simply building a {@code DateConstructor}, passing in the class with a
 * constructor and the class types of the parameters it takes to build the object and passing
 * the constructor arguments to {@code createDate} will create an instance of the object.
 */
public class DateConstructor {

   public final Constructor constructor;

   public DateConstructor(Class type) throws NoSuchMethodException{
      // Defaults to a constructor taking one primitive long, as Date(long) does. A boxed Long
      // argument is unboxed by newInstance.
      this(type, long.class);
   }

   /**
    * When an instance of this constructor is built it maps a type to an object
    * initialiser, the type specified must have a constructor that
    * matches the parameter types specified as the remaining arguments.
    *
    * @param type the type that this creates instances for
    * @param params the parameter types for the constructor
    * @throws NoSuchMethodException If no matching constructor is found
    */
   public DateConstructor(Class type, Class... params) throws NoSuchMethodException {
      // getDeclaredConstructor also finds non-public constructors, but newInstance still enforces
      // access and throws IllegalAccessException for those.
      this.constructor = type.getDeclaredConstructor(params);
   }

   /**
    * This is used to create new instances of the object that has been
    * specified for this constructor, the arguments to the method are parameters
    * that are always passed to the constructor of the object to be
    * instantiated. If any of the arguments are not assignable to the
    * constructor arguments the object is not created.
    *
    * @param args the parameters to pass to the constructor
    * @return the Date derived from the constructor that was constructed
    * @throws IllegalAccessException if an access problem occurs
    * @throws InstantiationException if the instance could not be created
    * @throws InvocationTargetException if the object throws an exception
    */
   public Date createDate(Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
      // args must match the parameter count and types, or newInstance throws
      // IllegalArgumentException. The cast throws when the built object is not a Date.
      return (Date) constructor.newInstance(args);
   }
}

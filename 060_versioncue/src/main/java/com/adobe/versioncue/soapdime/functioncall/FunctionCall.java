package com.adobe.versioncue.soapdime.functioncall;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soapdime.SoapDimeComponent;
import com.adobe.versioncue.soapdime.SoapDimeUtils;
import com.adobe.versioncue.soapdime.exception.SoapDimeException;
import com.adobe.versioncue.soapdime.job.AbstractSoapJobHandler;
import com.adobe.versioncue.soapdime.job.DefaultJobHandlerFactory;
import com.adobe.versioncue.soapdime.xml.SoapMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 * This is the Standard Implementation of the interface 
 * <code>IFunctionCall</code>.
 * It is initialized with an object of type <code>SoapMethod</code> and
 * delegates the SOAP definition queries to this object.
 * 
 */
public class FunctionCall implements IFunctionCall {

  protected static final String DEBUG_MSG_SYNCHRON =
    "methodssynchronous";

  private static Class defaultJobHandlerFactory;
  private IPostProcessor postProcessor;

  static {
    // perlPattern is declared further down without an initializer, so this assignment sticks.
    // Adding "= null" to that declaration would run after this block and wipe the compiled
    // pattern. Group 1 is the method name and group 2 is everything up to the first closing
    // parenthesis.
    Perl5Compiler p5c = new Perl5Compiler();
    try {
      perlPattern =
        (Perl5Pattern) p5c.compile(
          "\\s*(\\w*?)\\s*\\(\\s*(.*?)\\s*\\)",
          Perl5Compiler.CASE_INSENSITIVE_MASK);
    } catch (MalformedPatternException e) {
      SoapDimeComponent.log(null, "Invalid Perl5-Pattern", null, 6);
    }
    defaultJobHandlerFactory = DefaultJobHandlerFactory.class;
  }

  private static Perl5Pattern perlPattern;

  private final SoapMethod soapMethod;
  private String[] methodParameterNames;
  private String[] methodParameterTypeNames;
  private Class[] methodParameterTypes;

  private String methodName;

  private Method method;

  private Class javaManagerFactoryClass;
  private Method javaManagerFactoryMethod;
  private Class jobHandlerFactory;
  private ClassLoader classLoader;

  /**
   * @throws BauhausException ,  if the definiton is invalid 
   */
  protected FunctionCall(SoapMethod soapMethod) throws BauhausException {
    // The context class loader is captured once here. Every later Class.forName and parameter-type
    // lookup uses this loader, not the loader of the thread that invokes the call.
    this.classLoader= Thread.currentThread().getContextClassLoader();
    this.soapMethod = soapMethod;
    // With "/fullinitcheck" set, validateMethod already calls parseMethod and resolves everything.
    // The parseMethod call below then runs a second time and reassigns the same fields.
    validateMethod();
    parseMethod();
  }
  /**
   * @param soapMethod , must not be null
   * @return a new function call for the given soap method
   * @throws BauhausException
   */
  public static IFunctionCall getFunctionCallInstance(SoapMethod soapMethod)
    throws BauhausException {
    return new FunctionCall(soapMethod);
  }

  /**
   * This is the Standard Implementation for calling the 
   * Soap-Method with the given parameters
   * 
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#invoke(com.adobe.versioncue.core.IProcessContext, java.lang.Object[])
   */
  public Object invoke(IProcessContext context, Object[] args)
    throws BauhausException {
    return getSoapJobHandler().invoke(context, this, args);
  }

  /* 
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getSoapNameSpace()
   */
  public String getSoapNameSpace() throws BauhausException {
    return soapMethod.getSOAPMethodNameSpace();
  }

  /**
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getSoapMethodName()
   */
  public String getSoapMethodName() throws BauhausException {
    return soapMethod.getSOAPMethodName();
  }

  /**
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getSoapMethodParameter()
   */
  public Class[] getSoapMethodParameter() throws BauhausException {
    // first two arguments is always IProcessContect and 
    // IProgressMonitor - there not visible in Soap call
    Class[] mPT = getMethodParameterTypes();
    // parseMethod rejects fewer than two parameters, so the length is never negative. For example,
    // five declared parameters give three visible SOAP parameters.
    Class[] soapMParam = new Class[mPT.length - 2];
    System.arraycopy(mPT, 2, soapMParam, 0, mPT.length - 2);
    return soapMParam;
  }

  /**
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getSoapMethodParameterNames()
   */
  public String[] getSoapMethodParameterNames() throws BauhausException {
    // first two arguments is always IProcessContect and 
    // IProgressMonitor - there not visible in Soap call
    String[] mPN = getMethodParameterNames();
    String[] soapParamTypes = new String[mPN.length - 2];
    System.arraycopy(mPN, 2, soapParamTypes, 0, mPN.length - 2);
    return soapParamTypes;
  }

  /**
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getCallInstance()
   */
  public Object getCallInstance() throws BauhausException {
    Object obj;
    try {
      // getInstance is static, so the target argument is ignored and null means no arguments. A
      // failure of any kind is rethrown as a SoapDimeException with code 4.
      obj = getJavaManagerFactoryMethod().invoke(
      getJavaManagerFacatoryClass(),
          null);
    } catch (Exception e) {
      throw new SoapDimeException(
        new Status(
          "com.adobe.versioncue.soapdime",
          4,
          4,
          e.getMessage(),
          e));
    }
    return obj;
  }

  /**
  * {@inheritDoc}
   */
  public void postProcess(IProcessContext context, Object result) {
    IPostProcessor pP = getPostprocessor();
    // When no post-processor is configured or it could not be created, nothing happens.
    if (pP != null) {
      pP.postProcess(context, result);
    }

  }


  /**
   * @see com.adobe.versioncue.soapdime.functioncall.IFunctionCall#getVersion()
   */
  public String getVersion() {
    return soapMethod.getVersion();
  }
  
  
  /**
   * Retrieves a SoapJobHandler from the Factory.
   * 
   * By default the Factory com.adobe.versioncue.soapdime.job.DefaultJobHandlerFactory
   * is called with the "getInstance()" method. this method must be Static and PUBLIC
   * 
   * @return the job handler returned by the factory
   */
  
  protected AbstractSoapJobHandler getSoapJobHandler()
    throws BauhausException {

    // The factory class is resolved once and cached. The synchronous setting is therefore read
    // only on the first call. getInstance below is still called on every invocation.
    if (jobHandlerFactory == null) {
      // A configured factory is used only when the method is not forced synchronous. Otherwise the
      // default factory is used.
      if (soapMethod.getJobHandlerFactory() != null
        && !getMethodSynchronous()) {
        try {
          jobHandlerFactory =
            Class.forName(soapMethod.getJobHandlerFactory(), true, classLoader);
        } catch (ClassNotFoundException cnf) {
          throw new SoapDimeException(
            "com.adobe.versioncue.soapdime",
            4,
            "JobManager manager factory "
              + soapMethod.getJobHandlerFactory()
              + " not found");
        }
      } else {
        jobHandlerFactory = defaultJobHandlerFactory;

      }
    }
    try{
      
    Method m = jobHandlerFactory.getMethod("getInstance", null);
    AbstractSoapJobHandler asjh = (AbstractSoapJobHandler) m.invoke(jobHandlerFactory, null);
    if (asjh == null)
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "Don't get a JobManager instance");
    return asjh;

  } catch (IllegalArgumentException e) {
    throw new SoapDimeException(
      "com.adobe.versioncue.soapdime",
      4,
      "Illegal arguments for JobManager manager factory "
        + soapMethod.getJobHandlerFactory()
        + ":"
        + e.getMessage(),
      e);
  } catch (InvocationTargetException e) {
    throw new SoapDimeException(
      "com.adobe.versioncue.soapdime",
      4,
      "TargetException for JobManager manager factory "
        + soapMethod.getJobHandlerFactory()
        + ":"
        + e.getTargetException().getMessage(),
      e.getTargetException());
  } catch (SecurityException e) {
    throw new SoapDimeException(
      "com.adobe.versioncue.soapdime",
      4,
      "Secure exception for JobManager manager factory "
        + soapMethod.getJobHandlerFactory()
        + ":"
        + e.getMessage(),
      e);
  } catch (NoSuchMethodException e) {
    throw new SoapDimeException(
      "com.adobe.versioncue.soapdime",
      4,
      "Method "
        + soapMethod.getJobHandlerFactory()
        + ".getInstance() not found :"
        + e.getMessage(),
      e);
  } catch (IllegalAccessException e) {
    throw new SoapDimeException(
      "com.adobe.versioncue.soapdime",
      4,
      "No access for JobManager manager factory "
        + soapMethod.getJobHandlerFactory()
        + ":"
        + e.getMessage(),
      e);
  }
}
  /**
   * This method computes all names of the methodParameterTypes as 
   * an array of java.lang.Class depending on the 
   * classloader instance.
   * 
   * @return the resolved parameter types
   * @throws BauhausException if a class was not found by the given 
   * classloader
   */
  protected synchronized Class[] getMethodParameterTypes()
    throws BauhausException {
    if (methodParameterTypes == null) {
      String[] mPTN = getMethodParameterTypeNames();
      methodParameterTypes = new Class[mPTN.length];
      for (int i = 0; i < mPTN.length; i++) {
        try {
          methodParameterTypes[i] = SoapDimeUtils.getClass(mPTN[i], classLoader);
        } catch (ClassNotFoundException e) {
          // Reset so a partly filled array is never cached. The next call retries all names from
          // the start.
          methodParameterTypes = null;
          throw new SoapDimeException(
            "com.adobe.versioncue.soapdime",
            4,
            "Parameter "
              + methodParameterTypeNames[i]
              + " not found for Method "
              + soapMethod.getMethod());
        }
      }
    }
    return methodParameterTypes;
  }

  protected String[] getMethodParameterTypeNames() {
    return methodParameterTypeNames;
  }

  protected String[] getMethodParameterNames() {
    return methodParameterNames;
  }

  /**
   * Computes and Caches the method for the SoapMethod
   * 
   * @throws BauhausException , if the method is not exactly implemented
   * by the managerfactory, if the managerFactory could not be loaded or if 
   * classes in the method are not known to the classloader.
   */
  public Method getMethod() throws BauhausException {
    if (method == null) {
      try {
        Object obj =
        getJavaManagerFactoryMethod().invoke(getJavaManagerFacatoryClass(), null);
        // The lookup is on the runtime class of the instance from getInstance, not on the factory
        // class. It needs a public method whose parameter types match exactly, in declared order.
        method = obj.getClass().getMethod(methodName, getMethodParameterTypes());
      } catch (NoSuchMethodException nsme) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          "Method " + soapMethod.getMethod() + " not found in Class " + soapMethod.getManagerfactory());
      } catch (NoClassDefFoundError ncdfe) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          "Class not found \""
            + ncdfe.getMessage()
            + "\" for Method "
            + soapMethod.getMethod());
      } catch (Exception e) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          e.getMessage(),
          e);
      }
    }
    return method;
  }

  protected Class getJavaManagerFacatoryClass() throws SoapDimeException {
    if (javaManagerFactoryClass == null) {
      try {
        String mgrFac = soapMethod.getManagerfactory();
        if (mgrFac == null) {
          // This is not a ClassNotFoundException, so it passes the catch below unchanged.
          throw new SoapDimeException("com.adobe.versioncue.soapdime", 4, "ManagerFactory can not be null", null);
        }
        
        // load and initialize the factory class with the context class loader
        javaManagerFactoryClass = Class.forName(mgrFac, true, classLoader);
      } catch (ClassNotFoundException e) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          "ManagerFactoryClass not found : " + soapMethod.getManagerfactory(),
          e);
      }
    }
    return javaManagerFactoryClass;

  }

  // returns the static getInstance method for the ManagerFactory Class
  protected Method getJavaManagerFactoryMethod() throws SoapDimeException {
    if (javaManagerFactoryMethod == null) {
      try {

        javaManagerFactoryMethod =
          getJavaManagerFacatoryClass().getMethod("getInstance", null);
      } catch (NoSuchMethodException e) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          "Class ("
          + soapMethod.getManagerfactory()
          + ") doesn't implements the "
          + "static 'getInstance()' method");

      }
    }
    return javaManagerFactoryMethod;
  }

  /**
   * This method returns the post-processor instance obtained from the
   * static "getInstance" method of the given postProcessor Class. 
   * 
   * @return the post-processor, or null if none is configured or it
   * could not be created
   */
  protected IPostProcessor getPostprocessor() {
    String pp = soapMethod.getPostprocessor();
    if (postProcessor == null && pp != null) {

      try {
        Class ppc = Class.forName(pp, true, classLoader);
        Method ppm = ppc.getMethod("getInstance", null);
        Object ppi = ppm.invoke(ppc, null);
        if (ppi instanceof IPostProcessor) {
          postProcessor = (IPostProcessor) ppi;
        } else {
          throw new SoapDimeException(
            "com.adobe.versioncue.soapdime",
            4,
            pp + "should be an instance of IPostProcessor.");
        }

      } catch (ClassNotFoundException e) {
        SoapDimeComponent.log(
          this,
          "Class not found: " + pp,
          e,
          5);
      } catch (NoSuchMethodException e) {
        SoapDimeComponent.log(this, "Method getInstance() not found in " + pp, e, 5);
      } catch (Exception e) {
        SoapDimeComponent.log(
          this,
          "Error in initialization for : " + pp,
          e,
          5);

      }
    }
    return postProcessor;
  }

  /**
   * This method parses the method-String of the soapMethod.
   * 
   * The method String looks e.g . like this : 
   * 
   * longBinaryOperation(IProcessContext used, IProgressMonitor monitor, <br> 	   String data, <br> 	   long time, <br> 	   DecorablePojo retval) <br>
   * <br>
   * these Strings are parsed here and stored in the private members: <br>
   * String methodName (longBinaryOperation);<br> 
   * String[] names (used,  monitor, data, time, retval);<br>
   * String[] types (IProcessContext, IProgressMonitor, String, long,  DecorablePojo);<br>
   * <br>
   * 
   * 
   * @throws BauhausException parsing problems or the method is 
   * not a valid java Method-declaration
   */
  protected void parseMethod() throws BauhausException {
    final int NumberofBriefTypeCotexts = 2;
    if (soapMethod.getMethod() == null) {
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "The Method can not be null");
    }
    PatternMatcherInput pmi =
      new PatternMatcherInput(soapMethod.getMethod());
    Perl5Matcher perlMatcher = new Perl5Matcher();
    boolean matched = perlMatcher.contains(pmi, perlPattern);
    if (matched) {
      MatchResult result = perlMatcher.getMatch();
      methodName = result.group(1);
      String parameters = result.group(2);
      // \w*? may match nothing, e.g. for "(IProcessContext c, IProgressMonitor m)", so an empty
      // name must be rejected here.
      if (methodName == null || methodName.length() == 0) {
        throw new SoapDimeException(
          "com.adobe.versioncue.soapdime",
          4,
          "javaMethod can not be null or empty");
      }
      if (parameters != null) {
        StringTokenizer strtok =
          new StringTokenizer(parameters, ",");
        // countTokens does not consume tokens, so it can be called again below to size both arrays
        // to the full count.
        if (strtok.countTokens() < NumberofBriefTypeCotexts) {
          throw new SoapDimeException(
            "com.adobe.versioncue.soapdime",
            4,
            "Parameter length should be min "
              + NumberofBriefTypeCotexts
              + " Parameter (IProcessContext and IProgressMonitor) "
              + soapMethod.getMethod());
        }
        methodParameterTypeNames =
          new String[strtok.countTokens()];
        methodParameterNames = new String[strtok.countTokens()];
        int i = 0;
        while (strtok.hasMoreTokens()) {
          String param = strtok.nextToken();
          param = param.trim();
          // Only a space character separates type from name, and the first one wins. "long time"
          // gives type "long" and name "time".
          int pos = param.indexOf(' ');
          if (pos > 0) {
            methodParameterTypeNames[i] =
              param.substring(0, pos).trim();
            methodParameterNames[i] =
              param.substring(pos + 1).trim();
          } else {
            methodParameterTypeNames[i] = param.trim();
            // A parameter without a name gets a positional one, e.g. "String" as the third
            // parameter becomes "arg2".
            methodParameterNames[i] = "arg" + i;
          }
          i++;
        }
      }

    } else {
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "Invalid Function declaration : " + soapMethod.getMethod());
    }
  }

  /**
   * Validates this IFunctionCall.
   * 
   * If the debug option "/fullinitcheck" is set, this method also tries
   * to compute all Calls, or parse them as far as it is possible for a
   * function definition
   * 
   * @throws BauhausException depends on the type of implementation.
   */
	  protected void validateMethod() throws BauhausException{
    if (soapMethod == null) {
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "SoapMethod can not be null.");
    }
    if (soapMethod.getSOAPMethodNameSpace() == null) {
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "The NameSpace of the SoapMethod can not be null : " + soapMethod.toString());
    }
    if (soapMethod.getSOAPMethodName() == null) {
      throw new SoapDimeException(
        "com.adobe.versioncue.soapdime",
        4,
        "The MethodName of the SoapMethod can not be null : "+ soapMethod.toString());
    }

    Boolean fullCheck = getDebugOptions("/fullinitcheck");
    // The identity comparison works because Boolean.valueOf returns the shared TRUE or FALSE
    // constants.
    if (fullCheck == Boolean.TRUE) {
        // First we parse the method
        parseMethod();
        // ok the we try to get a class from class factory
        getJavaManagerFacatoryClass();
        // ok now we try to get a method from the factory
        getJavaManagerFactoryMethod();
        // test if paramters are resolvable
        getMethodParameterNames();
        getMethodParameterTypeNames();
        getMethodParameterTypes();
        
        // we try the get the post processor
        getPostprocessor();
        // now we try to get the JobHandelr
        getSoapJobHandler();
        
        //now get method parameter again
        getSoapMethodParameter();
    }
}

    /**
     * Reads from Config-Properties if all jobs should be done
     * synchronously.
     * 
     * Default is false
     * 
     * SoapDime Configuration-Property: 
     * <code>methodssynchronous</code>
     * @return true if all methods should be called synchronously
     */
    protected boolean getMethodSynchronous(){
        // Defaults to false when the property is not set.
        return SoapDimeComponent.getInstance().getConfigPropertyAsBool(DEBUG_MSG_SYNCHRON, false);
    }

	  protected Boolean getDebugOptions(final String key) {
	    // The key is appended to the plugin id, e.g.
	    // "com.adobe.versioncue.soapdime/fullinitcheck". Boolean.valueOf yields true only for
	    // "true" in any case; null or any other value gives false.
	    return Boolean.valueOf(StartupManager.getDebugOption("com.adobe.versioncue.soapdime" +key));
	  }
	  
}

package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.persistence.DatabaseType;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeFKeyMapDesc;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages metadata for mapping between java classes and
 * and elements found in the relational database.  It reads this metadata
 * from metadata mapping classes.
 * <p>
 * This class is a singleton.
 * Obtain a reference to the singleton by calling
 * method <code>getInstance</code>.
 */
public final class MetadataManager {
   // *****************************************************************************************************************
   // Fields

   /** The singleton instance. */
   private static MetadataManager instance = new MetadataManager();

   /** Maps a class name (java.lang.String) to a ClassDescriptor. **/
   private Map classDescriptorMap = new HashMap();

   // *****************************************************************************************************************
   // Constructors

   /**
    * Prevent clients from constructing this class explicitly.
    * Use method <code>getInstance</code>.
    */
   private MetadataManager() {
   }

   // *****************************************************************************************************************
   // Accessor Methods

   /**
    * This method gets a reference to the singleton instance of this class.
    */
   public static MetadataManager getInstance() {
      // The instance is created when the class is initialised, so this method needs no locking.
      return MetadataManager.instance;
   }

   // *****************************************************************************************************************
   // Public Methods

   /**
    * Initialize this MetadataManager using the supplied array of persistence metadata manager classes.
    * @param mdoClasses The persistence metadata classes containing NativeClassDesc and NativeAttrDesc MDO<br>
    *  objects; must not be null.
    */
   public void initializeFromMetadataClasses(Class[] mdoClasses, DatabaseType databaseType) {
      assert (mdoClasses != null) : "mdoClasses != null";

      // Two passes: the first gives every class descriptor its name, table name and parent before
      // the second attaches attributes and mappings, which may refer to descriptors of other
      // metadata classes.
      for (int i = 0; i < mdoClasses.length; i++) {
         Class metadataClass = mdoClasses[i];
         importClassDescriptorFromMetadataClass(metadataClass, databaseType);
      }

      for (int i = 0; i < mdoClasses.length; i++) {
         Class metadataClass = mdoClasses[i];
         importAttributesFromMetadataClass(metadataClass, databaseType); 
      }
   }

   /**
    * Get the class descriptor with the given name.
    * @param className The name of the class for which to get a class descriptor; must not be null.
    * @return The class descriptor corresponding to the given name; may be null.
    */
   public ClassDescriptor getClassDescriptor(String className) {
      assert (className != null) : "className != null";

      // Returns null for a name never imported.
      return (ClassDescriptor) this.classDescriptorMap.get(className);
   }

   /**
    * Get an array of all class descriptors tracked by this MetadataManager.
    * @return The array of class descriptors; will not be null.
    */
   public ClassDescriptor[] getClassDescriptors() {
      final Collection result = this.classDescriptorMap.values();
      // The presized typed array yields a ClassDescriptor[]. Its order follows HashMap iteration
      // and is not defined.
      return (ClassDescriptor[]) result.toArray(new ClassDescriptor[result.size()]);
   }

   // *****************************************************************************************************************
   // Private Methods

   /**
    * Read the class descriptors out of a metadata mapping class.
    * @param metadataClass The metadata mapping class whose properties should be imported.
    * @param databaseType  The type of database host against which the class is being imported.
    */
   private void importClassDescriptorFromMetadataClass(
     Class metadataClass, DatabaseType databaseType) {
      try {
         Field[] fields = metadataClass.getDeclaredFields();

         for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];

            // Only fields declared exactly as NativeClassDesc are read. field.get(null) reads the
            // static field value.
            if (field.getType() == NativeClassDesc.class) {
               NativeClassDesc desc = (NativeClassDesc) field.get(null);

               // This may return a descriptor created earlier as another class's parent. It is
               // then filled in here rather than replaced.
               ClassDescriptor descriptor = getOrCreateClassDescriptor(desc);
               descriptor.setName(desc.getName());
               descriptor.setTableName(desc.getDefaultTableName());

               NativeClassDesc parentDesc = desc.getParent();
               if (parentDesc != null) {
                  // A parent not seen yet is created by name. Its own name and table are set only
                  // when its own NativeClassDesc field is imported.
                  ClassDescriptor parent = getOrCreateClassDescriptor(parentDesc);
                  descriptor.setParent(parent);
               }
            }
         }
      } catch (ContainerException e) {
         // Any of these failures ends the import of this metadata class only. Descriptors already
         // read stay in the map, and the other metadata classes are still imported.
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
      } catch (SecurityException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
      } catch (IllegalArgumentException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
      } catch (IllegalAccessException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importClassDescriptorFromMetadataClass() failed.", e);
      }
   }

   /**
    * Read the attributes and mappings out of a metadata mapping class.
    * @param metadataClass The metadata mapping class whose properties should be imported.
    * @param databaseType  The type of database host against which the class is being imported; this is needed to fix
    *   reserved word problems for some databases; for example, for MySQL the "column" column name is mapped to
    *   "_column".
    */
   private void importAttributesFromMetadataClass(
     Class metadataClass, DatabaseType databaseType) {
      try {
         Field[] fields = metadataClass.getDeclaredFields();

         for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];

            if (field.getType() == NativeAttrDesc.class) {
               NativeAttrDesc desc = (NativeAttrDesc) field.get(null);

               // the "column" and "optimize" column names clash with reserved words of some databases,
               // so they are mapped to other column names
               if (databaseType == DatabaseType.MYSQL) {
                  // Renaming writes into the shared NativeAttrDesc, so it must run before its
                  // column name is copied into the attribute descriptor.
                  if (desc.getName().equals("column")) {
                     desc.setColumnName("_column");
                  } else if (desc.getName().equals("optimize")) {
                     desc.setColumnName("_optimize");
                  }
               } else if (databaseType == DatabaseType.DB2) {
                  if (desc.getName().equals("column")) {
                     desc.setColumnName("xColumn");
                  } else if (desc.getName().equals("optimize")) {
                     desc.setColumnName("xOptimize");
                  }
               }

               ClassDescriptor descriptor = getOrCreateClassDescriptor(desc.getContainingClass());
               AttributeDescriptor attrDesc = descriptor.getOrCreateAttribute(desc.getName());
               attrDesc.setName(desc.getName());
               attrDesc.setColumnName(desc.getColumnName());
               // An unsupported data type code throws IllegalArgumentException. The catch below
               // logs it and skips the remaining fields of this metadata class.
               attrDesc.setDataType(convertToDataType(desc.getDataType()));
               attrDesc.setLength(desc.getLength());
               attrDesc.setNullAllowed(desc.getNullAllowed());

               descriptor.addAttribute(attrDesc);
            } else if (field.getType() == NativeArcDesc.class) {
               NativeArcDesc desc = (NativeArcDesc) field.get(null);
               
               // cardinalities 3 and 1 get no mapping
               if (desc.getCardinality() != 3 && desc.getCardinality() != 1) {
                  ClassDescriptor descriptor = getOrCreateClassDescriptor(desc.getArcClass());

                  MappingDescriptor mapDesc = new MappingDescriptor();
                  mapDesc.setName(desc.getName());
                  mapDesc.setClassDescriptor(descriptor);
                  ClassDescriptor relatedDesc = getOrCreateClassDescriptor(desc.getInverseArc().getArcClass());
                  mapDesc.setRelatedClass(relatedDesc);

                  // With no key maps, the mapping is still added but carries no relations and no
                  // foreign-key arc.
                  NativeFKeyMapDesc[] fkeyMapDesc = desc.getRelationship().getAllFKeyMaps();
                  for (int i = 0; i < fkeyMapDesc.length; i++) {
                     // The relationship's second arc names the side holding the foreign key. The
                     // same value is set again on every key pair.
                     mapDesc.setForeignKeyArc(desc.getRelationship().getArc2().getName());
                     // When this arc is the foreign-key side, the foreign key column belongs to
                     // this class and the primary key to the related class. Otherwise the roles
                     // are swapped. Each key pair becomes one relation.
                     if (desc.getName().equals(mapDesc.getForeignKeyArc())) {
                        AttributeDescriptor foreignKey = descriptor.getOrCreateAttribute(fkeyMapDesc[i].getForeignKey().getName());
                        AttributeDescriptor primaryKey = relatedDesc.getOrCreateAttribute(fkeyMapDesc[i].getPrimaryKey().getName());
                        RelationDescriptor relationDescriptor = new RelationDescriptor(primaryKey, foreignKey);
                        mapDesc.addRelation(relationDescriptor);                                            
                     } else {
                        AttributeDescriptor foreignKey = relatedDesc.getOrCreateAttribute(fkeyMapDesc[i].getForeignKey().getName());
                        AttributeDescriptor primaryKey = descriptor.getOrCreateAttribute(fkeyMapDesc[i].getPrimaryKey().getName());
                        RelationDescriptor relationDescriptor = new RelationDescriptor(primaryKey, foreignKey);
                        mapDesc.addRelation(relationDescriptor);                        
                     }
                  }
                  
                  descriptor.addMapping(mapDesc);
               }
            }
         }
      } catch (ContainerException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importAttributesFromMetadataClass() failed.", e);
      } catch (SecurityException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importAttributesFromMetadataClass() failed.", e);
      } catch (IllegalArgumentException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importAttributesFromMetadataClass() failed.", e);
      } catch (IllegalAccessException e) {
         ILog log = PersistenceComponent.getInstance().getLog();
         log.error(this, "importAttributesFromMetadataClass() failed.", e);
      }
   }
   
   /**
    * Convert a native data type code to a DataType.
    * @throws IllegalArgumentException if the code is not supported.
    */
   private DataType convertToDataType(int dataType) {
      DataType result;
      // Codes 4 and 9, like any other unlisted code, have no mapping and throw.
      switch (dataType) {
         case 0:
            result = DataType.STRING;
            break;
         case 1:
            result = DataType.BINARY;
            break;
         case 2:
            result = DataType.SHORT;
            break;
         case 3:
            result = DataType.INT;
            break;
         case 5:
            result = DataType.FLOAT;
            break;
         case 6:
            result = DataType.DOUBLE;
            break;
         case 7:
            result = DataType.TEXT;
            break;
         case 8:
            result = DataType.BLOB;
            break;
         case 10:
            result = DataType.DATE_TIME;
            break;
         case 11:
            result = DataType.DECIMAL;
            break;
         default:
            throw new IllegalArgumentException("Unsupported data type <" + dataType + ">");
      }

      return result;
   }

   /**
    * Return the class descriptor for the given native class descriptor, creating it if it does not already exist.
    * @param desc The native class descriptor for which to obtain a class descriptor; must not be null.
    * @return The class descriptor for the given native class descriptor; will not be null.
    */
   private ClassDescriptor getOrCreateClassDescriptor(final NativeClassDesc desc) throws ContainerException {
      // Descriptors are keyed by native class name, so one name always maps to one descriptor.
      ClassDescriptor descriptor = (ClassDescriptor) this.classDescriptorMap.get(desc.getName());

      if (descriptor == null) {
         descriptor = new ClassDescriptor();
         this.classDescriptorMap.put(desc.getName(), descriptor);
      }

      return descriptor;
   }

}

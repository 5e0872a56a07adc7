package com.adobe.versioncue.metadata.internal.schema;

import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.IXMPVocabularyItem;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.internal.Helper;
import com.adobe.versioncue.metadata.internal.SchemaContainer;
import com.adobe.versioncue.metadata.internal.XMPProperty;
import com.adobe.versioncue.metadata.internal.XMPSchema;
import com.adobe.versioncue.metadata.internal.XMPType;
import com.adobe.versioncue.metadata.internal.XMPVocabulary;
import com.adobe.versioncue.metadata.internal.XMPVocabularyItem;

import java.util.Iterator;

/**
 * Static converter from parse results into a SchemaContainer. Invalid entries are skipped with a
 * ParseWarning in the holder; the conversion itself never fails on them.
 */
public class SchemaConverter
{
    /********************************************************************
     * constructor of the SchemaConverter class
     */
    private SchemaConverter()
    {       
    }
    
    
    /********************************************************************
     * convert a ParseContainer to a SchemaContainer
     * @param parseResults the parse results
     * @param schemaHolder a schemaholder were the results will be added,
     *        if the parameter is null, a new SchemaContainer is created
     * @return returns the SchemaContainer containing the SchemaResults
     */
       public static SchemaContainer convert(ParseContainer parseResults, SchemaContainer schemaHolder)
    { 
        // get or create the schema holder
        if(schemaHolder == null)
            schemaHolder = new SchemaContainer();
                   
        // converts all vocabularies
        for(Iterator vocIt = parseResults.getVocabularies(); vocIt.hasNext();)
        {
            // Vocabularies come first and types before schemas, because later stages look earlier
            // results up by name: a type's vocabulary, a property's type, an inherited type. Among
            // types, only a type earlier in iteration order can be inherited or used.
            ParseVocabulary pvoc = (ParseVocabulary) vocIt.next();
            convertVocabulary(schemaHolder, pvoc);
        } 

        // stores all types
        for(Iterator typeIt = parseResults.getTypes(); typeIt.hasNext();)
        {
            ParseType ptype = (ParseType) typeIt.next();
            convertType(schemaHolder, ptype);
        }
    
        // stores all schemas
        for(Iterator schemaIt = parseResults.getSchemas(); schemaIt.hasNext();)
        {
            ParseSchema pschema = (ParseSchema) schemaIt.next();
            convertSchema(schemaHolder, pschema);
        }          
        return schemaHolder;
    }


    ///////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////

    private static void convertVocabulary(SchemaContainer holder, ParseVocabulary pvoc)
    {
        //
        // Check the validities of the Vocabulary
        //
        
        // check if name of vocabulary is penetrated
        if(Helper.isEmpty(pvoc.getName()))
        {
            // The checks run before any object is created, so an ignored vocabulary leaves nothing
            // in the holder.
            holder.addWarning(new ParseWarning(20, "A vocabulary will be ignored because the name is empty!"));
            return;
        }

        // check if vocabulary is defined twice
        if(holder.getVocabulary(pvoc.getName()) != null)
        {
            // The first definition wins. A later vocabulary with the same name is dropped together
            // with all its items.
            holder.addWarning(new ParseWarning(21, "A vocabulary with the name ''{0}''' is already defined! The second one will be ignored.", pvoc.getName()));
            return;
        }

        //
        // initialize the vocabulary
        //

        // create the vocabulary
        IXMPVocabulary voc = new XMPVocabulary();
        voc.setName(pvoc.getName());
        voc.setDescription(pvoc.getDescription());

        //
        // convert all items
        //
        for(Iterator itemIt = pvoc.getItems().iterator(); itemIt.hasNext();)
        {
            ParseVocabularyItem item = (ParseVocabularyItem) itemIt.next();
            // Items are converted before the vocabulary is added, so their warnings name a
            // vocabulary not yet in the holder.
            convertVocabularyItem(holder, voc, item);
        }
        
        //
        // enter the vocabulary into the holder
        //
        holder.addVocabulary(voc);
        MetadataComponent.getInstance().getLog().debug(SchemaConverter.class, "The Vocabulary '" + voc.getName() + "' successfully initialized.");
    }


    /**
     * vocItem is created before the checks and simply dropped when one fails. setVocabulary is the
     * only link made here between item and vocabulary.
     */
    private static void convertVocabularyItem(SchemaContainer holder, IXMPVocabulary voc, ParseVocabularyItem item)
    {
        //
        // create the item
        //
        IXMPVocabularyItem vocItem = new XMPVocabularyItem(); 

        //
        // check validity
        //

        // check if item-value is empty
        if(Helper.isEmpty(item.getItem()))
        {
            holder.addWarning(new ParseWarning(22, "An item of vocabulary ''{0}'' is empty and will be ignored!", voc.getName()));
            return;
        }

        // check if the item is defined more than once
        if(voc.hasItem(item.getItem()))
        {
            // Duplicates are judged by voc.hasItem on the item string; the first occurrence wins.
            holder.addWarning(new ParseWarning(23, "The item ''{0}'' is defined twice and will be ignored!", item.getItem()));
            return;
        }

        //
        // initialize the item
        //
        vocItem.setItem(item.getItem());
        vocItem.setDescription(item.getDescription());
        vocItem.setIsRegularExp(item.isRegularExp());
        vocItem.setVocabulary(voc);
    }


    private static void convertType(SchemaContainer holder, ParseType ptype)
    {
        //
        // Check the validities of the type definition
        //
 
        // create the Type object which stores all the stuff
        IXMPType type = new XMPType();

        // execute basic checks
        if((type = (IXMPType) convertElement(holder, ptype, type)) == null)
            return;

        // type must not be defined twice
        if(holder.getType(ptype.getName()) != null)
        {
            // This check runs after convertElement. A duplicate name that also repeats a prefix or
            // namespace is therefore reported as warning 12 or 14, not 30. convertElement also
            // converts the properties before holder.addType, so a property typed with its own type
            // is not found and gets warning 53.
            holder.addWarning(new ParseWarning(30, "A Type with the name ''{0}'' is already defined! The second one will be ignored.", ptype.getName()));
            return;
        }

        // we have to check if the type has a vocabulary or is a resourcetype
        if(Helper.isEmpty(ptype.getNamespace()) && Helper.isEmpty(ptype.getPrefix()))
        {
            //
            // vocabulary check & set
            // 

            // the Type is a Basetype so it cannot be a resourcetype
            type.setResourceType(false);

            // if a inherited type is defined, it must exist
            if(ptype.getInherited() != null)
            {
                // get the supertype and set it in its instance
                IXMPType inhType = holder.getType(ptype.getInherited());

                // A missing supertype only warns; the type is still added without inheritance.
                if(inhType == null)
                {
                    holder.addWarning(new ParseWarning(33, "The inherited type ''{0}'' was not found!", ptype.getInherited()));
                }
                else
                {
                    // set the inheritance
                    type.setInherited(inhType);
                }
            }

            if(Helper.isEmpty(ptype.getVocabulary()))
            {
                // this is a basetype so we are done here
                holder.addType(type);
                MetadataComponent.getInstance().getLog().debug(SchemaConverter.class, "Basetype '" + type.getName() + "' successfully initialized.");
            }
            else
            {
                // If a vocabulary is defined, it must be a basetype
                type.setResourceType(false);

                IXMPVocabulary vocabulary = holder.getVocabulary(ptype.getVocabulary());

                if(vocabulary != null)
                {
                    //
                    // Vocabulary set so we're almost done, set it and put the Type into the Type container
                    //
                    vocabulary.setVocType(ptype.getVocabularyType());
                    // The vocabulary type is stored on the vocabulary object from the holder, not
                    // on the type, so every type using this vocabulary sets it again.
                    type.setVocabulary(vocabulary);
                    holder.addType(type);
                    MetadataComponent.getInstance().getLog().debug(SchemaConverter.class, "Basetype '" + type.getName() + "' with vocabulary successfully initialized.");
                }
                else
                {
                    // Unlike a missing supertype, a missing vocabulary drops the whole type.
                    holder.addWarning(new ParseWarning(31, "The Vocabulary ''{0}'' is not defined! The Type ''{1}'' will be ignored.", ptype.getVocabulary(), type.getName()));                    
                }
            }
        }
        else if(Helper.isEmpty(ptype.getVocabulary()))
        {
            //
            // set the ResourceType
            //
            type.setResourceType(true);

            // add the type to the container
            holder.addType(type);
            // Only reached with both namespace and prefix set, since convertElement rejects
            // elements that have just one of them. Such a type without a vocabulary is a resource
            // type; with a vocabulary it gets warning 32.
            MetadataComponent.getInstance().getLog().debug(SchemaConverter.class, "Type '" + type.getName() + "' successfully initialized.");
        }
        else
            holder.addWarning(new ParseWarning(32, "The type ''{0}'' cannot have a namespace and a vocabulary at the same time and is ignored!", ptype.getName()));
    }
   
   
    private static void convertSchema(SchemaContainer holder, ParseSchema pschema)
    {
        // create the Schema instance
        IXMPSchema schema = new XMPSchema();

        // convert the parse schema to the schema
        if((schema = (IXMPSchema) convertElement(holder, pschema, schema)) == null)
            return;

        // this schema should not exist, because the name should be unique
        if(holder.getSchema(pschema.getName()) != null)
        {
            // As for types, prefix and namespace conflicts are reported before a duplicate name.
            holder.addWarning(new ParseWarning(40, "A Schema with the name ''{0}'' is already defined! The second one will be ignored.", pschema.getName()));
            return;
        }

        // add the schema to the container
        holder.addSchema(schema);
        MetadataComponent.getInstance().getLog().debug(SchemaConverter.class, "Schema '" + schema.getName() + "' successfully initialized.");
    }
    
    
    /**
     * Fills element in place and returns it, or returns null when it must be dropped. Callers
     * replace their reference with the result.
     */
    private static IXMPElement convertElement(SchemaContainer holder, ParseElement pelement, IXMPElement element)
    {       
        // check if name is penetrated
        if(Helper.isEmpty(pelement.getName()))
        {
            holder.addWarning(new ParseWarning(10, "A Type or Schema will be ignored because the name is empty!"));
            return null;
        }
        else
        {
            // reset the result in case of a old container
            element.setName(pelement.getName());
            // Set before the namespace checks, so a rejected element already carries the name.
            // Callers discard it on null.
            element.setDescription(pelement.getDescription());
        }

        // an element without namespace and prefix needs no further checks
        if(Helper.isEmpty(pelement.getNamespace()) && Helper.isEmpty(pelement.getPrefix()))
        {
            // no namespace, so we're done
            return element;
        }
        else
        {
            //
            // namespace and prefix check
            //

            // the prefix must be penetrated
            if(Helper.isEmpty(pelement.getPrefix()))
            {
                // This check and the namespace check below reject an element with only one of
                // prefix and namespace, so every survivor has both or neither.
                holder.addWarning(new ParseWarning(11, "The Type or Schema ''{0}'' will be ignored because the default prefix is empty!", pelement.getName()));
                return null;
            }

            // the prefix must be unique
            if(holder.getElementByPrefix(pelement.getPrefix()) != null)
            {
                // Uniqueness is checked against what the holder already contains. The element
                // being converted is not in it yet.
                holder.addWarning(new ParseWarning(12, "A Type or Schema with the prefix ''{0}'' is already defined! The second one will be ignored.", pelement.getPrefix()));
                return null;
            }

            // the namespace must be penetrated
            if(Helper.isEmpty(pelement.getNamespace()))
            {
                holder.addWarning(new ParseWarning(13, "The Type or Schema ''{0}'' will be ignored because the namespace is empty!", pelement.getName()));
                return null;
            }

            // the namespace must be unique
            if(holder.getElementByNamespace(pelement.getNamespace()) != null)
            {
                holder.addWarning(new ParseWarning(14, "A Type or Schema with the namespace ''{0}'' is already defined! The second one will be ignored.", pelement.getNamespace()));
                return null;
            }
            else
            {
                // reset the result in case of a old container
                element.setNamespace(pelement.getNamespace());
                element.setPrefix(pelement.getPrefix());
            }
        }

        //
        // properties validation
        //
 
        // all item must be not-empty and unique
        int orderNo = 0;
        // orderNo counts only accepted properties, so there are no gaps: properties a, b (no
        // type), c get 0 and 1.
        for(Iterator propIt = pelement.getProperties().iterator(); propIt.hasNext();)
        {
            ParseProperty pproperty = (ParseProperty) propIt.next();

            if(convertProperty(holder, element, pproperty, orderNo))
                orderNo++;
        }

        return element;
    } 


    private static boolean convertProperty(SchemaContainer holder, IXMPElement element, ParseProperty pproperty, int orderNo)
    {
        //
        // name checks and setting
        //

        // check the validity of the prop-name
        if(Helper.isEmpty(pproperty.getName()))
            holder.addWarning(new ParseWarning(50, "A Property of ''{0}'' has no name and will be ignored!", element.getName()));
        else if(element.hasProperty(pproperty.getName()))
            holder.addWarning(new ParseWarning(51, "A Property with the name ''{0}'' is already defined for the type or schema ''{1}'', the second one will be ignored!", pproperty.getName(), element.getName()));
        else
        {
            //
            // type check & set
            //

            // check if the type is penetrated
            if(Helper.isEmpty(pproperty.getType()))
                holder.addWarning(new ParseWarning(52, "The Property ''{0}'' has no type and will be ignored!", pproperty.getName()));
            else
            {
                // check if type exists
                IXMPType type = holder.getType(pproperty.getType());
                // The type must already be in the holder. For a type's own properties this rules
                // out the type itself and types later in the list.
                if(type != null)
                {
                    // create the property
                    IXMPProperty prop = new XMPProperty();
                    prop.setType(type);
                    prop.setName(pproperty.getName());
                    prop.setCollType(pproperty.getCollType());
                    prop.setOrderNo(orderNo);
                    prop.setDescription(pproperty.getDescription());
                    prop.setElement(element);         
                    
                    // Only true advances orderNo in convertElement. Every warning path falls
                    // through to false.
                    return true;
                }
                else
                    holder.addWarning(new ParseWarning(53, "The Type ''{0}'' of the Property ''{1}'' is not defined, the property will be ignored!", pproperty.getType(), pproperty.getName()));
            }

        }

        // property not successfully created
        return false;
    }
}

package com.adobe.versioncue.internal.persistence.databases.mysql;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.persistence.IRecoveryIndexWriter;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This is the MySQL implementation of a RecoveryIndexWriter.
 * 
 * Currently this implementation writes the recovery index information out, one line per asset of the project, sorted
 * by asset path.
 * 
 */
public class RecoveryIndexWriter implements IRecoveryIndexWriter
{
    /**
     * The buffer writer that wraps the writer passed to {@link #setWriter(Writer)}.
     */
    private BufferedWriter writer;

    public void close() throws IOException
    {
        // setWriter() must be called first. With assertions disabled, a missing writer shows up as
        // a NullPointerException instead.
        assert writer != null : "writer != null";

        this.writer.close();
    }

    public void flush() throws IOException
    {
        assert writer != null : "writer != null";

        this.writer.flush();
    }

    public void setWriter(Writer theWriter)
    {
        assert theWriter != null : "theWriter != null";

        this.writer = new BufferedWriter(theWriter);
    }

    public void write(IProject project) throws IOException, ModelException
    {
        // Create a temporary file name; the file itself is written by the database.
        File tempFile = File.createTempFile("RecoveryIndexWriter", ".tmp");
        // MySQL's INTO OUTFILE refuses to overwrite an existing file. The file is deleted here so
        // only its unique name is kept for the dump.
        tempFile.delete();
        try
        {
            // Every file line starts with the configuration number and '/'.
            String contentPrefix = Integer.toString(Core.getConfigurationNumber()) + '/';

            dumpProjectIntoFile(project, tempFile);

            // The output lines are sorted by asset path.

            SortedMap map = new TreeMap(new Comparator()
            {
                public boolean equals(Object obj)
                {
                    return false;
                }

                /**
                 * Parameters are asset path strings.
                 */
                public int compare(Object o1, Object o2)
                {
                    return ((String) o1).compareTo((String) o2);
                }
            });

            Map assetMap = parseFile(tempFile);

            // populate the now in memory map...
            StringBuffer value = new StringBuffer(80);

            Iterator it = assetMap.values().iterator();
            while (it.hasNext())
            {
                RecoveryAsset asset = (RecoveryAsset) it.next();
                // Index lines are keyed by path, so a later asset with the same path replaces an
                // earlier one.
                String path = getAssetPath(assetMap, asset);
                switch (asset.getType())
                {
                    case 3:
                    case 7:
                    {
                        // For these asset types, record their directory in the index line
                        value.delete(0, Integer.MAX_VALUE);
                        // A folder at /a becomes ".,./a/".
                        value.append(".,.").append(path).append('/');
                        map.put(path, value.toString());
                        break;
                    }

                    case 6:
                    {
                        // For files, record their physical location in their asset's line
                        String location = asset.getPhysicalLocation();
                        value.delete(0, Integer.MAX_VALUE);
                        if (location != null)
                        {
                            // With configuration number 5 and location L, the line is
                            // "5/L,./a/b.txt".
                            value.append(contentPrefix).append(location);
                        }
                        else
                        {
                            // Without a physical location, use the project/id_version layout.
                            value.append(contentPrefix).append(project.getId()).append('/');
                            // The fallback location is <projectId>/<assetId>_<version>. For
                            // example, project 9, asset 12, version 3 gives "5/9/12_3,./a/b.txt".
                            value.append(asset.getId()).append('_').append(asset.getVersion());
                        }
                        value.append(",.").append(path);

                        map.put(path, value.toString());
                        break;
                    }

                    default:
                    {
                        // Other asset types are not written to the index.
                        break;
                    }
                }
            }

            // TreeMap values come out in ascending path order under String.compareTo.
            Iterator outputIt = map.values().iterator();
            while (outputIt.hasNext())
            {
                String output = (String) outputIt.next();
                this.writer.write(output);
                this.writer.newLine();
            }
        }
        finally
        {
            // The dump file is removed even when parsing or writing fails.
            tempFile.delete();
        }
    }

    private String getAssetPath(Map assetMap, RecoveryAsset asset)
    {
        StringBuffer result = new StringBuffer();

        // This walks up the parent chain until the parent id is null or not among the dumped
        // assets. For example, a type 4 asset id 1, type 3 "a" id 2 with parent 1, and type 6
        // "b.txt" id 3 with parent 2 give "/a/b.txt".
        while (asset != null)
        {
            // Type 4 assets are left out of the path.
            if (asset.getType() != 4)
            {
                result.insert(0, asset.getName()).insert(0, '/');
            }

            asset = (RecoveryAsset) assetMap.get(asset.getParentId());
        }

        return result.toString();
    }

    /**
     * Parse the file passed in and index all the information in accordance with RecoveryAsset.
     * 
     * @param tempFile The file to parse
     * @return the map that indexes by the asset ids
     * @throws IOException
     */
    private Map parseFile(File tempFile) throws IOException
    {
        // read data from temp file and index the assets
        Map result = new HashMap();

        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(tempFile), "UTF-8"));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                RecoveryAsset asset = parseLine(line);
                // Assets are keyed by Integer id. A repeated id keeps the last line read.
                result.put(asset.getId(), asset);
            }
        }
        finally
        {
            reader.close();
        }
        return result;
    }

    /**
     * Parses a line from the config recovery file.
     * 
     * @param line A string to parse.
     * @return A new, initializes RecoveryAsset
     */
    private RecoveryAsset parseLine(String line)
    {
        RecoveryAsset result = new RecoveryAsset();

        String tempString;
        int start = 0;
        // A line has the fields id,type,parentId,physicalLoc,version,name. The name is the
        // remainder, so it may itself contain commas. Fewer than five commas makes substring
        // throw, which aborts write().
        int index = line.indexOf(',');
        result.setId(Integer.parseInt(line.substring(start, index)));
        start = index + 1;
        index = line.indexOf(',', start);
        result.setType(Integer.parseInt(line.substring(start, index)));
        start = index + 1;
        index = line.indexOf(',', start);
        tempString = line.substring(start, index);
        // "\N" is how MySQL writes NULL into an OUTFILE. A NULL field leaves the field unset.
        if (!tempString.equals("\\N"))
        {
            result.setParentId(Integer.parseInt(tempString));
        }
        start = index + 1;
        index = line.indexOf(',', start);
        tempString = line.substring(start, index);
        if (!tempString.equals("\\N"))
        {
            result.setPhysicalLocation(tempString);
        }
        start = index + 1;
        index = line.indexOf(',', start);
        tempString = line.substring(start, index);
        if (!tempString.equals("\\N"))
        {
            result.setVersion(Integer.parseInt(tempString));
        }
        start = index + 1;
        result.setName(line.substring(start));

        return result;
    }

    /**
     * Dumps the entire project into the the file passed in in {@link RecoveryAsset} format.
     * 
     * @param project The project to dump.
     * @param tempFile The file to dump the project into.
     * @throws ModelException
     */
    private void dumpProjectIntoFile(IProject project, File tempFile) throws ModelException
    {
        // select the assets belonging to the project, or the project asset itself
        final String sqlStatement = "(SELECT a1.id, a1.type, a1.parentId, a2.physicalLoc, a2.version, a1.name "
                + "FROM BHAsset a1 LEFT OUTER JOIN BHAssetVersion a2 ON (a2.id = a1.headRevisionId) "
                + "WHERE a1.type IN ({0}) AND (a1.projectId = {1} OR (a1.projectId IS NULL and a1.id = {1})) "
                + "INTO OUTFILE \"{2}\" FIELDS TERMINATED BY '','')";

        // asset types, project id and output file path
        final Object[] args = new Object[]
        {
                6 + "," + 7 + "," + 4 + "," + 3,
                String.valueOf(project.getId()), createMySQLSafePath(tempFile.getAbsolutePath()) };

        try
        {
            ServiceAdmin admin = ServiceAdmin.getInstance();
            DBClassMgr classMgr = admin.getDBClassMgr();
            // MessageFormat turns '' into a single quote, so the statement ends with FIELDS
            // TERMINATED BY ','. The types argument expands to "6,7,4,3", and the project row
            // itself is included through projectId IS NULL.
            classMgr.sendNonSelectSQL("BHAsset", MessageFormat.format(sqlStatement, args));
        }
        catch (Exception e)
        {
            final IStatus status = new Status("com.adobe.versioncue.persistence.mysql", 4,
                    -1, "dumpProjectIntoFile failed.", e);
            throw new ModelException(status);
        }
    }

    /**
     * Converts the absolute path into a path relative to the MySQL bin directory, using forward slashes, for use in
     * "INTO OUTFILE".
     * 
     * @param absolutePath the absolute path
     * @return the fixed path
     */
    private Object createMySQLSafePath(String absolutePath)
    {
        String relativePath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH);
        // we relativize our absolute path by the path of the bin directory,
        // so we make up our own reference file in the bin directory...
        relativePath = new File(relativePath).getAbsolutePath();
        // The reference file bin/mysqld makes the relative path start from the bin directory under
        // the database path.
        relativePath = relativePath + File.separatorChar + "bin/mysqld";

        // use forward slashes as separators in both paths
        Path base = Path.newInstance(relativePath.replace(File.separatorChar, '/'), false, false);
        Path rel = Path.newInstance(absolutePath.replace(File.separatorChar, '/'), false, false);

        Path result = base.calculateRelativePath(rel);
        return result.toString();
    }

    /**
     * This private class is used to store information about assets for the project dump into the config recovery file
     * during configuration commit.
     * 
     * 
     */
    private static class RecoveryAsset
    {
        private Integer id;

        private int type;

        private Integer parentId;

        private String name;

        private String physicalLocation;

        private Integer version;

        public void setId(int theId)
        {
            this.id = new Integer(theId);
        }

        public Integer getId()
        {
            return this.id;
        }

        public void setName(String theName)
        {
            this.name = theName;
        }

        public String getName()
        {
            return this.name;
        }

        public void setPhysicalLocation(String thePhysicalLocation)
        {
            if (thePhysicalLocation != null && thePhysicalLocation.equals("\\N"))
            {
                this.physicalLocation = null;
            }
            else
            {
                this.physicalLocation = thePhysicalLocation;
            }
        }

        public String getPhysicalLocation()
        {
            return this.physicalLocation;
        }

        public void setParentId(int theParentId)
        {
            this.parentId = new Integer(theParentId);
        }

        public Integer getParentId()
        {
            return this.parentId;
        }

        public void setVersion(int theVersion)
        {
            this.version = new Integer(theVersion);
        }

        public Integer getVersion()
        {
            return this.version;
        }

        public void setType(int theType)
        {
            this.type = theType;
        }

        public int getType()
        {
            return this.type;
        }
    }
}

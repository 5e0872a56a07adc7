package com.adobe.drive.connector.adep.util;

import com.adobe.csi.utils.Path;

import org.apache.jackrabbit.util.Text;

public class PathUtil {

  public static String appendPaths(String path1, String path2) {
    return Path.newInstance(path1).append(path2).toString();
  }

  /**
   * Transforms a Adobe Drive path (e.g. "/myFolder/myAsset") into a Adep node path (e.g.
   * "/content/dam/myFolder/myAsset")
   * 
   * @param path
   *          the Adobe Drive path
   * @return the corresponding node path
   */
  public static String getNodePath(String path) {
    return appendPaths("/content/dam", path);
  }

  /**
   * Transforms a Adep node path (e.g.
   * "/content/dam/myFolder/myAsset") into a Adobe Drive path (e.g. "/myFolder/myAsset")
   * 
   * @param nodePath
   *          the node path
   * @return the corresponding Adobe Drive path, or the given path if it is not under the DAM folder
   */
  public static String getPath(String nodePath) {
    String path = nodePath;
    // Only a leading "/content/dam" is stripped. "/content/dam" itself becomes the empty string,
    // and null or other paths come back unchanged.
    if (nodePath != null && nodePath.startsWith("/content/dam")) {
      path = nodePath.substring("/content/dam".length());
    }
    return path;
  }

  public static String getParentNodePath(String nodePath) {
    Path nodePathObject = Path.newInstance(nodePath);

    // Root gives null and a top-level path such as "/a" gives "/". Otherwise the parent goes
    // through getNodePath, so "/a/b" gives getNodePath("/a").
    if (Path.ROOT.equals(nodePathObject)) {
      // No parent
      return null;
    }
    if (Path.ROOT.equals(nodePathObject.removeLastSegment())) {
      // Parent is root -> Directly use the path
      return Path.ROOT.toString();
    }
    return getNodePath(nodePathObject.removeLastSegment().toString());
  }

  /**
   * Tells if path is a direct child of DAM root folder
   * 
   * @param nodePath
   *          the path of the node to test
   * @return
   *         <ul>
   *         <li>True, if path is a direct child of DAM folder</li>
   *         <li>False, otherwise</li>
   *         </ul>
   */
  public static boolean isRootDirectChild(String nodePath) {
    // True only when the parent is root: "/a" gives true, "/a/b" gives false.
    String parentPath = Text.getRelativeParent(nodePath, 1);
    return Path.ROOT.equals(Path.newInstance(parentPath));

  }
}

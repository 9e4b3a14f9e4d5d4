// Writes the view binding classes of the layouts named as layout=package in the arguments after the
// output folder, in the form of the app's given ones: the root, and each view with an id as a field.
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Bindings {
  public static void main(String[] args) throws Exception {
    for (int a = 1; a < args.length; a++) {
      String layout = args[a].split("=")[0], pkg = args[a].split("=")[1];
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new File("src/main/res/layout/" + layout + ".xml")).getDocumentElement();
      String cls = camel(layout).substring(0, 1).toUpperCase() + camel(layout).substring(1) + "Binding";
      TreeSet<String> imports = new TreeSet<>(List.of("android.view.LayoutInflater", "android.view.View",
          "android.view.ViewGroup", "androidx.annotation.NonNull", "androidx.annotation.Nullable",
          "androidx.viewbinding.ViewBinding", "androidx.viewbinding.ViewBindings",
          pkg.replace(".databinding", "") + ".R"));
      String rootType = type(root, imports), rootId = id(root);
      List<String[]> views = new ArrayList<>();
      if (rootId != null) views.add(new String[] {rootType, camel(rootId), rootId});
      NodeList all = root.getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++) {
        Element e = (Element) all.item(i);
        if (id(e) != null) views.add(new String[] {type(e, imports), camel(id(e)), id(e)});
      }
      StringBuilder fields = new StringBuilder(), params = new StringBuilder(), sets = new StringBuilder(),
          finds = new StringBuilder(), names = new StringBuilder();
      for (String[] v : views) {
        fields.append("  @NonNull\n  public final ").append(v[0]).append(' ').append(v[1]).append(";\n\n");
        params.append(", @NonNull ").append(v[0]).append(' ').append(v[1]);
        sets.append("    this.").append(v[1]).append(" = ").append(v[1]).append(";\n");
        names.append(", ").append(v[1]);
        finds.append(v[2].equals(rootId) ? "      " + v[0] + " " + v[1] + " = (" + v[0] + ") rootView;\n\n"
            : "      id = R.id." + v[2] + ";\n      " + v[0] + " " + v[1]
                + " = ViewBindings.findChildViewById(rootView, id);\n      if (" + v[1]
                + " == null) {\n        break missingId;\n      }\n\n");
      }
      StringBuilder s = new StringBuilder("package " + pkg + ";\n\n");
      for (String i : imports) s.append("import ").append(i).append(";\n");
      s.append("\npublic final class ").append(cls).append(" implements ViewBinding {\n  @NonNull\n  private final ")
          .append(rootType).append(" rootView;\n\n").append(fields).append("  private ").append(cls)
          .append("(@NonNull ").append(rootType).append(" rootView").append(params)
          .append(") {\n    this.rootView = rootView;\n").append(sets)
          .append("  }\n\n  @Override\n  @NonNull\n  public ").append(rootType)
          .append(" getRoot() {\n    return rootView;\n  }\n\n  @NonNull\n  public static ").append(cls)
          .append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
          .append("  @NonNull\n  public static ").append(cls)
          .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,\n      boolean attachToParent) {\n")
          .append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
          .append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n")
          .append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n")
          .append(views.size() == (rootId == null ? 0 : 1) ? finds.substring(2)
              : "    int id;\n    missingId: {\n" + finds).append("      return new ").append(cls)
          .append("((").append(rootType).append(") rootView").append(names).append(");\n")
          .append(views.size() == (rootId == null ? 0 : 1) ? "" : "    }\n"
              + "    String missingId = rootView.getResources().getResourceName(id);\n"
              + "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n")
          .append("  }\n}\n");
      File file = new File(args[0], pkg.replace('.', '/') + "/" + cls + ".java");
      file.getParentFile().mkdirs();
      Files.writeString(file.toPath(), s);
    }
  }

  static String id(Element e) {
    String id = e.getAttribute("android:id");
    return id.startsWith("@+id/") ? id.substring(5) : null;
  }

  static String type(Element e, TreeSet<String> imports) {
    String tag = e.getTagName();
    imports.add(tag.contains(".") ? tag : "android.widget." + tag);
    return tag.substring(tag.lastIndexOf('.') + 1);
  }

  static String camel(String name) {
    StringBuilder s = new StringBuilder();
    for (String part : name.split("_")) {
      s.append(s.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
    }
    return s.toString();
  }
}

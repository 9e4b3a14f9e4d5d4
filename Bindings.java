// Writes into the folder first named the view binding classes of the layouts named as
// package=layout,layout: in the form of the app's given ones, in package.databinding.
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
    // Index 0 is the output folder, so the groups start at 1, and each layout in a group gets its
    // own file.
    for (int a = 1; a < args.length; a++) for (String layout : args[a].split("=")[1].split(",")) {
      String pkg = args[a].split("=")[0] + ".databinding", name = camel(layout);
      // activity_main becomes activityMain, then ActivityMainBinding.
      String cls = Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Binding";
      // The default factory is not namespace-aware, so android:id stays a plain attribute name
      // that getAttribute below can read.
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new File("src/main/res/layout/" + layout + ".xml")).getDocumentElement();
      // The set is sorted and free of duplicates, so the imports come out alphabetical and each
      // appears once; the last entry swaps databinding for R to reach the module's R class.
      TreeSet<String> imports = new TreeSet<>(List.of("android.view.LayoutInflater", "android.view.View",
          "android.view.ViewGroup", "androidx.annotation.NonNull", "androidx.annotation.Nullable",
          "androidx.viewbinding.ViewBinding", "androidx.viewbinding.ViewBindings", pkg.replace("databinding", "R")));
      // The root comes first, then all descendants in document order, which sets the order of the
      // fields, the parameters and the lookups.
      List<Element> views = new ArrayList<>(List.of(root));
      NodeList all = root.getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++) views.add((Element) all.item(i));
      String rootType = type(root, imports), fields = "", params = "", sets = "", finds = "", names = "";
      for (Element e : views) {
        // Only the @+id/ prefix is stripped; an element with no android:id yields an empty id and
        // gets no field.
        String id = e.getAttribute("android:id").replace("@+id/", ""), field = camel(id);
        if (id.isEmpty()) continue;
        String type = type(e, imports);
        fields += "  @NonNull\n  public final " + type + " " + field + ";\n\n";
        params += ", @NonNull " + type + " " + field;
        sets += "    this." + field + " = " + field + ";\n";
        names += ", " + field;
        // The root binds by casting rootView, while other views are found by id; a missing view
        // breaks out with id still set, so the exception names it.
        finds += e == root ? "      if (rootView == null) {\n        break missingId;\n      }\n      " + type + " " + field + " = (" + type + ") rootView;\n"
            : "      id = R.id." + id + ";\n      " + type + " " + field + " = ViewBindings.findChildViewById(rootView, id);\n"
                + "      if (" + field + " == null) {\n        break missingId;\n      }\n\n";
      }
      // Format slots: 1 package, 2 imports, 3 class, 4 root type, 5 fields, 6 parameters, 7
      // assignments, 8 layout, 9 lookups, 10 constructor arguments.
      String code = "package %1$s;\n\n%2$s\npublic final class %3$s implements ViewBinding {\n  @NonNull\n"
          + "  private final %4$s rootView;\n\n%5$s  private %3$s(@NonNull %4$s rootView%6$s) {\n"
          + "    this.rootView = rootView;\n%7$s  }\n\n  @Override\n  @NonNull\n  public %4$s getRoot() {\n    return rootView;\n  }\n\n"
          + "  @NonNull\n  public static %3$s inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n"
          + "  @NonNull\n  public static %3$s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,\n"
          + "      boolean attachToParent) {\n    View root = inflater.inflate(R.layout.%8$s, parent, false);\n"
          + "    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n"
          + "  @NonNull\n  public static %3$s bind(@NonNull View rootView) {\n    int id = View.NO_ID;\n    missingId: {\n"
          + "%9$s      return new %3$s((%4$s) rootView%10$s);\n    }\n"
          + "    String missingId = rootView.getResources().getResourceName(id);\n"
          + "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n  }\n}\n";
      File file = new File(args[0], pkg.replace('.', '/') + "/" + cls + ".java");
      file.getParentFile().mkdirs();
      Files.writeString(file.toPath(), String.format(code, pkg, "import " + String.join(";\nimport ", imports) + ";\n",
          cls, rootType, fields, params, sets, layout, finds, names));
    }
  }

  /**
   * A dotted tag is a full class name imported as written, and a bare tag is taken from
   * android.widget; in both cases the field type is the simple name after the last dot.
   */
  static String type(Element e, TreeSet<String> imports) {
    String tag = e.getTagName();
    imports.add(tag.contains(".") ? tag : "android.widget." + tag);
    return tag.substring(tag.lastIndexOf('.') + 1);
  }

  /**
   * The first underscore part stays as it is, and each later part gets a capital first letter.
   */
  static String camel(String name) {
    String s = "";
    for (String part : name.split("_")) s += s.isEmpty() ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1);
    return s;
  }
}

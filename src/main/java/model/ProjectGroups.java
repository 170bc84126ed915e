package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Report numbers of projects grouped by name ("project_one", "project_except_one").
 */
public class ProjectGroups extends HashMap<String, ArrayList<String>> {
}

// Small replacement for the maker's utility library (parvusUtils), written from its callers in this project.
package parvusUtils;

/** A program version, major.minor.build. */
public class Version {
	private final int major, minor, build;

	public Version(int major, int minor, int build) {
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + build;
	}
}

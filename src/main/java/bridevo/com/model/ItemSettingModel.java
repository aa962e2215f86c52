package bridevo.com.model;

/**
 * One row of a settings list: its icon (a drawable id) and its name.
 */
public class ItemSettingModel {
	private int icon;
	private String name;

	/**
	 * Both values are fixed here; the class has no setters.
	 */
	public ItemSettingModel(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}

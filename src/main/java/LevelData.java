/**
 * Level resource of each stage, 0 to 8. Level and Boss compare level names by reference, so the
 * entries are string literals.
 */
final class LevelData {
	/**
	 * Stage n opens entry n, so a saved stage 2 opens "/level3".
	 */
	static final String[] levelNames = {"/level1", "/level2", "/level3", "/level4", "/level5", "/level6", "/level7", "/level8", "/level9"};
}

package rule;

/**
 * The DAO of table Rule (per-app rules). The app keeps its rules in preferences; nothing queries
 * this table.
 */
public interface RuleDao {
}

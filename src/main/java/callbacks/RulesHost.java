package callbacks;

// The screen that shows a RulesAdapter (CustomFilterActivity).
public interface RulesHost {
}

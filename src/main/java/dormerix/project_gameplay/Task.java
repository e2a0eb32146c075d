package dormerix.project_gameplay;

/**
 * This holds a progress value toward a target. Each completion can raise the target by addValue
 * and increments count.
 */
public class Task
{
    private int    id = 0;          // stores identification number
    private int    count = 0;       // stores how many times task was completed in game life cycle
    private int    unit = 0;          // unit of measurement
    private int    minRank = 0;     // minimal rank to be found in game
    private float  targetValue = 0;    // target value of the task
    private float  addValue = 0;       // how much the task target should be added after reaching target
    private float  value = 0;          // current progress value
    private boolean completed = false;
    private boolean    reset = false;     // reset task value 
    private String name = "";
    private String description = "";

    /**
     * This also clears count, progress and completion. The shorter overloads pass unit 0 and ""
     * for any name or description they lack.
     */
    public void Init(int id, String name, String description, float startValue, float addValue, int unit, int minRank, boolean rst)
    {
        this.id         = id;
        this.name       = name;
        this.description= description;
        this.targetValue= startValue;
        this.addValue   = addValue;
        this.unit       = unit;
        this.minRank    = minRank;
        this.reset      = rst;
        
        count           = 0;
        value           = 0;
        completed       = false;
    }

    public void Init(int id, String name, String description, float startValue, float addValue, int minRank, boolean rst)
    {
        Init(id, name, description, startValue, addValue, 0, minRank, rst);
    }

    public void Init(int id, String name, float startValue, float addValue, int minRank, boolean rst)
    {
        Init(id, name, "", startValue, addValue, 0, minRank, rst);
    }

    public void Init(int id, float startValue, float addValue, int minRank, boolean rst)
    {
        Init(id, "", "", startValue, addValue, 0, minRank, rst);
    }

    /**
     * This clears progress only when the reset flag was set; target, count and completion stay as
     * they are.
     */
    public void Reset()
    {
        if (reset == true)
            value = 0;
    }
    
    /**
     * Progress is capped at the target. Negative amounts are not blocked and can take it below 0.
     */
    public void AddValue(float value)
    {
        this.value += value;
        
        if (this.value >= targetValue)
            this.value = targetValue;
    }
    
    /**
     * This does nothing unless the task is marked completed. For example, with target 10 and
     * addValue 5, the target becomes 15, progress drops to 0 and count rises by 1.
     */
    public void NewTarget()
    {
        if (completed == true)
        {
            completed = false;
            count++;
            value = 0;
            targetValue += addValue;
        }
    }

    public void SetValue(float value)
    {
        // Unlike AddValue, this does not cap at the target.
        this.value = value;
    }

    public void SetTarget(float value)
    {
        targetValue = value;
    }

    /**
     * @param completed_b
     */
    public void SetCompleted(boolean completed_b)
    {
        // Marking the task complete also fills progress to the target, so CheckTask agrees.
        // Unmarking it leaves progress unchanged.
        if (completed_b == true)
        {
            completed = true;
            value = targetValue;
        }
        else
            completed = false;
    }

    public void SetCount(int value)
    {
        this.count = value;
    }

    /**
     * Checks if the target value is reached.
     * 
     * @return value completed
     */
    public boolean CheckTask()
    {
        // This reads progress only and ignores the completed flag.
        if (this.value >= targetValue)
            return true;
        else
            return false;
    }
    
    /**
     * Checks if task is marked as completed
     */
    public boolean IsCompleted()
    {
        return completed;
    }
    
    /**
     * Returns value of the task identification number
     * 
     * @return value id
     */
    public int GetID()
    {
        return id;
    }

    /**
     * Returns name of the task
     */
    public String GetName()
    {
        return this.name;
    }

    /**
     * Returns description of the task
     */
    public String GetDescription()
    {
        return this.description;
    }

    /**
     * Returns value of the task value
     * 
     * @return value value
     */
    public float GetValue()
    {
        return value;
    }

    /**
     * Returns value of the task target
     * 
     * @return value target
     */
    public float GetTarget()
    {
        return targetValue;
    }

    /**
     * Returns value of the task unit
     * 
     * @return unit
     */
    public int GetUnit()
    {
        return unit;
    }

    /**
     * Returns value of the task minimum rank
     * 
     * @return minimum rank
     */
    public int GetRank()
    {
        return minRank;
    }

    /**
     * Returns value of the task count
     * 
     * @return count
     */
    public int GetCount()
    {
        return count;
    }

}

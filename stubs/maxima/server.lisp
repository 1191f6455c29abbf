;;; Stand-in for the Lisp functions of the Maxima server that the phrasebooks talk to, which no
;;; package registry serves. The stand-in server (stubs/java/maximaserver/MaximaServer.java) loads
;;; it into Maxima. Each function is written from what the encoded text asks of it.

(in-package :maxima)

;;; The Maxima names that stand for an OpenMath symbol, as cd and name. A name is looked up
;;; without its $ or % prefix.
(defvar *openmath-symbols*
  '(("%pi" "nums1" "pi") ("%e" "nums1" "e") ("%i" "nums1" "i") ("%gamma" "nums1" "gamma")
    ("inf" "nums1" "infinity")
    ("sin" "transc1" "sin") ("cos" "transc1" "cos") ("tan" "transc1" "tan")
    ("sec" "transc1" "sec") ("csc" "transc1" "csc") ("cot" "transc1" "cot")
    ("sinh" "transc1" "sinh") ("cosh" "transc1" "cosh") ("tanh" "transc1" "tanh")
    ("sech" "transc1" "sech") ("csch" "transc1" "csch") ("coth" "transc1" "coth")
    ("asin" "transc1" "arcsin") ("acos" "transc1" "arccos") ("atan" "transc1" "arctan")
    ("asec" "transc1" "arcsec") ("acsc" "transc1" "arccsc") ("acot" "transc1" "arccot")
    ("asinh" "transc1" "arcsinh") ("acosh" "transc1" "arccosh") ("atanh" "transc1" "arctanh")
    ("asech" "transc1" "arcsech") ("acsch" "transc1" "arccsch") ("acoth" "transc1" "arccoth")
    ("log" "transc1" "ln") ("exp" "transc1" "exp")
    ("mabs" "arith1" "abs") ("gcd" "arith1" "gcd") ("lcm" "arith1" "lcm")
    ("floor" "rounding1" "floor") ("ceiling" "rounding1" "ceiling")
    ("round" "rounding1" "round") ("truncate" "rounding1" "trunc")
    ("realpart" "complex1" "real") ("imagpart" "complex1" "imaginary")
    ("conjugate" "complex1" "conjugate") ("carg" "complex1" "argument")
    ("mfactorial" "integer1" "factorial") ("factorial" "integer1" "factorial")
    ("quotient" "integer1" "quotient") ("remainder" "integer1" "remainder")
    ("determinant" "linalg1" "determinant") ("transpose" "linalg1" "transpose")
    ("union" "set1" "union") ("intersection" "set1" "intersect")
    ("setdifference" "set1" "setdiff") ("cardinality" "set1" "size")
    ("mplus" "arith1" "plus") ("mtimes" "arith1" "times") ("mexpt" "arith1" "power")
    ("mequal" "relation1" "eq") ("mnotequal" "relation1" "neq") ("mlessp" "relation1" "lt")
    ("mgreaterp" "relation1" "gt") ("mleqp" "relation1" "leq") ("mgeqp" "relation1" "geq")
    ("mand" "logic1" "and") ("mor" "logic1" "or") ("mnot" "logic1" "not")
    ("mlist" "list1" "list") ("set" "set1" "set")))

(defun openmath-name (s)
  (print-invert-case (stripdollar s)))

(defun openmath-escape (s)
  (with-output-to-string (out)
    (loop for c across s do
      (case c (#\& (princ "&amp;" out)) (#\< (princ "&lt;" out)) (#\> (princ "&gt;" out))
        (t (princ c out))))))

(defun openmath-oms (entry)
  (format nil "<OMS cd=\"~a\" name=\"~a\"/>" (second entry) (third entry)))

(defun openmath-omv (s)
  (format nil "<OMV name=\"~a\"/>" (openmath-escape s)))

(defun openmath-apply (head args)
  (format nil "<OMA>~a~{~a~}</OMA>" head (mapcar #'openmath-xml args)))

;;; The OpenMath XML of the Maxima expression e.
(defun openmath-xml (e)
  (cond ((integerp e) (format nil "<OMI>~d</OMI>" e))
        ((floatp e) (format nil "<OMF dec=\"~a\"/>" (mfuncall '$string e)))
        ((stringp e) (format nil "<OMSTR>~a</OMSTR>" (openmath-escape e)))
        ((eq e t) "<OMS cd=\"logic1\" name=\"true\"/>")
        ((null e) "<OMS cd=\"logic1\" name=\"false\"/>")
        ((eq e '$minf) "<OMA><OMS cd=\"arith1\" name=\"unary_minus\"/><OMS cd=\"nums1\" name=\"infinity\"/></OMA>")
        ((symbolp e)
         (let ((entry (assoc (openmath-name e) *openmath-symbols* :test #'string=)))
           (if (and entry (string= (second entry) "nums1"))
               (openmath-oms entry)
               (openmath-omv (openmath-name e)))))
        (($bfloatp e)
         (format nil "<OMF dec=\"~a\"/>" (substitute #\e #\b (mfuncall '$string e))))
        ((eq (caar e) 'rat)
         (format nil "<OMA><OMS cd=\"nums1\" name=\"rational\"/>~a~a</OMA>"
                 (openmath-xml (cadr e)) (openmath-xml (caddr e))))
        (($matrixp e)
         (format nil "<OMA><OMS cd=\"linalg2\" name=\"matrix\"/>~{~a~}</OMA>"
                 (mapcar #'(lambda (row)
                             (openmath-apply "<OMS cd=\"linalg2\" name=\"matrixrow\"/>" (cdr row)))
                         (cdr e))))
        ((eq (caar e) 'lambda)
         (format nil "<OMBIND><OMS cd=\"fns1\" name=\"lambda\"/><OMBVAR>~{~a~}</OMBVAR>~a</OMBIND>"
                 (mapcar #'openmath-xml (cdadr e)) (openmath-xml (caddr e))))
        ((member (caar e) '($max $min))
         (format nil "<OMA>~a~a</OMA>"
                 (openmath-oms (list nil "minmax1" (openmath-name (caar e))))
                 (openmath-apply "<OMS cd=\"set1\" name=\"set\"/>" (cdr e))))
        (t
         (let ((entry (assoc (openmath-name (caar e)) *openmath-symbols* :test #'string=)))
           (openmath-apply (if entry (openmath-oms entry) (openmath-omv (openmath-name (caar e))))
                           (cdr e))))))

;;; ?to_openmath(e): prints the evaluated e as OpenMath XML and nothing else.
(defun to_openmath (e)
  (princ (format nil "<OMOBJ>~a</OMOBJ>" (openmath-xml e)))
  (terpri)
  (setq $ttyoff t)
  '$done)

;;; ?exptoverloaded(a,b): a^b, and the matrix power a^^b when a is a matrix.
(defun exptoverloaded (a b)
  (meval (list (if ($matrixp a) '(mncexpt) '(mexpt)) a b)))

;;; ?mathdoxdiff(f,n): f is lambda([x],body); gives lambda([x],diff(body,x,n)).
(defun mathdoxdiff (f n)
  (list '(lambda) (cadr f) (meval (list '($diff) (caddr f) (cadr (cadr f)) n))))

(defun lambdaspecial-replace (e vars)
  (cond ((atom e) e)
        ((and (eq (caar e) 'lambda) (alike1 (cadr e) vars)) (lambdaspecial-replace (caddr e) vars))
        (t (cons (list (caar e)) (mapcar #'(lambda (x) (lambdaspecial-replace x vars)) (cdr e))))))

;;; ?mathdoxlambdaspecial(v,e): lambda(v,e') where each lambda(v,b) inside e is replaced by b;
;;; v is one variable or a list of them.
(defun mathdoxlambdaspecial (v e)
  (let ((vars (if ($listp v) v (list '(mlist) v))))
    (list '(lambda) vars (simplifya (lambdaspecial-replace e vars) nil))))

;;; ?filter(a,p): the elements of the list or set a for which p holds.
(defun filter (a p)
  (cons (list (caar a))
        (remove-if-not #'(lambda (x) (eq t (meval (list '($is) (mfuncall p x))))) (cdr a))))

;;; ?xor([a,...]): true when an odd number of the operands are true. The two-argument form of
;;; Maxima's own xor keeps working.
(let ((two-argument-xor (symbol-function 'xor)))
  (defun xor (a &optional (b nil b-given))
    (if b-given
        (funcall two-argument-xor a b)
        (oddp (count t (cdr a))))))
